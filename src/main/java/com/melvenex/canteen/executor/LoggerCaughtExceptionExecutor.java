/*
 * A CaughtExceptionExecutor whose failure hook sends caught throwables to a settable
 * ThrowableHandler, printing the stack trace when none is set. Null and CancellationException are
 * ignored, so cancelling a task reports nothing. ExecutorProvider builds its pools from this class
 * and sets the handler on them.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggerCaughtExceptionExecutor extends CaughtExceptionExecutor {
    /**
     * Null until set; it may be replaced or cleared while tasks are running.
     */
    private ThrowableHandler throwableHandler;

    public LoggerCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                         TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                         ThreadPoolExecutor.CallerRunsPolicy handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public LoggerCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                         TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable e) {
        if (e != null && !(e instanceof CancellationException)) {
            // Copied to a local so that a concurrent setThrowableHandler(null) between the check
            // and the call cannot cause a NullPointerException.
            ThrowableHandler throwableHandler = this.throwableHandler;
            if (throwableHandler != null) {
                throwableHandler.handleThrowable(e);
            } else {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public void setLogger(ThrowableHandler logger) {
        setThrowableHandler(logger);
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        this.throwableHandler = throwableHandler;
    }
}
