/*
 * Receives failures from the Logger executors, which never pass it null or a
 * CancellationException.
 */
package com.brinorix.android.executor;

public interface ThrowableHandler {
    void handleThrowable(Throwable Throwable);
}
