/*
 * Background pool that sends task failures to an optional ThrowableHandler and falls back to a
 * printed stack trace when no handler is set. ExecutorProvider builds its background pool from
 * this class and installs the handler through setThrowableHandler.
 */
package com.brinorix.android.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggerCaughtExceptionExecutor
    extends CaughtExceptionExecutor {

    /**
     * Null until set. It is read on a worker thread each time a failure is reported, so replacing
     * it affects only later failures.
     */
    private ThrowableHandler throwableHandler;

    public LoggerCaughtExceptionExecutor(int corePoolSize,
                                         int maximumPoolSize,
                                         long keepAliveTime,
                                         TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue,
                                         ThreadFactory threadFactory,
                                         ThreadPoolExecutor.CallerRunsPolicy handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            threadFactory, handler);
    }

    public LoggerCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize,
                                         long keepAliveTime, TimeUnit unit,
                                         BlockingQueue<Runnable> workQueue,
                                         ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable t) {
        // A CancellationException comes from a cancelled future and is not reported, so the
        // handler sees only real failures.
        if (t == null || t instanceof CancellationException) {
            return;
        }
        if (throwableHandler != null) {
            throwableHandler.handleThrowable(t);
            return;
        }
        t.printStackTrace();
    }

    /**
     * Older name kept for callers; it only forwards to setThrowableHandler.
     */
    @Deprecated
    public void setLogger(ThrowableHandler throwableHandler) {
        setThrowableHandler(throwableHandler);
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        this.throwableHandler = throwableHandler;
    }
}
