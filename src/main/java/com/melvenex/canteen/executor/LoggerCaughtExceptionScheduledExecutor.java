/*
 * Scheduled counterpart of LoggerCaughtExceptionExecutor. Throwables other than null and
 * CancellationException go to the ThrowableHandler if one is set; otherwise their stack trace is
 * printed. The handler is read into a local once per call, so it cannot change between the check
 * and the use.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;

public class LoggerCaughtExceptionScheduledExecutor extends CaughtExceptionScheduledExecutor {
    private ThrowableHandler throwableHandler;

    public LoggerCaughtExceptionScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable t) {
        if (t != null && !(t instanceof CancellationException)) {
            ThrowableHandler throwableHandler = this.throwableHandler;
            if (throwableHandler != null) {
                throwableHandler.handleThrowable(t);
            } else {
                t.printStackTrace();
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
