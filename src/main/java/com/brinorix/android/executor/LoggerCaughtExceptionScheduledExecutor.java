/*
 * Scheduled pool that sends task failures, except cancellations, to an optional ThrowableHandler
 * and otherwise prints them. ExecutorProvider shares one handler between this pool and the
 * background pool.
 */
package com.brinorix.android.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;

public class LoggerCaughtExceptionScheduledExecutor
    extends CaughtExceptionScheduledExecutor {

    private ThrowableHandler throwableHandler;

    public LoggerCaughtExceptionScheduledExecutor(int corePoolSize,
                                                  ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable t) {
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
     * Deprecated alias that forwards to setThrowableHandler.
     */
    @Deprecated
    public void setLogger(ThrowableHandler throwableHandler) {
        setThrowableHandler(throwableHandler);
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        this.throwableHandler = throwableHandler;
    }
}
