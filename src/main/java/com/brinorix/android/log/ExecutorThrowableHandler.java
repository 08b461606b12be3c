/*
 * Reports throwables passed to it by the executor library to the given logger at error level,
 * subject to that logger's filter.
 */
package com.brinorix.android.log;

import com.brinorix.android.executor.ThrowableHandler;

public class ExecutorThrowableHandler implements ThrowableHandler {

    private final Logger logger;

    public ExecutorThrowableHandler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        logger.e(throwable);
    }
}
