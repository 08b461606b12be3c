/*
 * Thread pool that routes each failure of a finished task to onExceptionCaught, whether the task
 * threw directly or its exception was held inside a Future. Subclasses decide what is done with
 * the throwable.
 */
package com.brinorix.android.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CaughtExceptionExecutor
    extends ThreadPoolExecutor {

    /**
     * CallerRunsPolicy makes the submitting thread run any task the pool rejects; the other
     * constructor keeps ThreadPoolExecutor's default rejection handling.
     */
    public CaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long
        keepAliveTime, TimeUnit unit, BlockingQueue<Runnable>
        workQueue, ThreadFactory threadFactory, ThreadPoolExecutor
        .CallerRunsPolicy policy) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                              threadFactory, policy);
    }

    public CaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long
        keepAliveTime, TimeUnit unit, BlockingQueue<Runnable>
        workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                              threadFactory);
    }

    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks given to submit are wrapped in a Future that stores their exception, so t arrives
        // null. Calling get on a done future rethrows that exception as an ExecutionException,
        // whose cause is unwrapped here, and a cancelled task yields a CancellationException.
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>)r;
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
