/*
 * Scheduled pool that reports task failures to onExceptionCaught in two ways: through afterExecute
 * for finished futures, and through a wrapper that keeps fixed-delay tasks running after an
 * Exception. Subclasses supply the handling.
 */
package com.brinorix.android.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

abstract class CaughtExceptionScheduledExecutor
    extends ScheduledThreadPoolExecutor {

    public CaughtExceptionScheduledExecutor(int corePoolSize, ThreadFactory
        threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(final Runnable command,
                                                     long initialDelay, long delay, TimeUnit unit) {
        // In ScheduledThreadPoolExecutor, an exception escaping a periodic task stops its later
        // runs; catching Exception here reports it and lets the next run be scheduled. Errors
        // still escape and end the repetition.
        return super.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    onExceptionCaught(e);
                }
            }
        }, initialDelay, delay, unit);
    }

    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>)r;
                // Only done futures are read, because a periodic task's future stays undone
                // between runs and get would block; one-shot scheduled tasks are done by this
                // point and rethrow their failure.
                if (future.isDone())
                    future.get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // ignore/reset
                Thread.currentThread().interrupt();
            }
        }
        if (t != null)
            onExceptionCaught(t);
    }

    protected abstract void onExceptionCaught(Throwable t);
}
