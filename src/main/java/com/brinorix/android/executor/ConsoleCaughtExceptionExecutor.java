/*
 * Thread pool that prints reported task failures to standard error as stack traces and ignores
 * cancellations. It adds no state to CaughtExceptionExecutor, and both constructors forward their
 * arguments unchanged.
 */
package com.brinorix.android.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConsoleCaughtExceptionExecutor
    extends CaughtExceptionExecutor {
    /**
     * With this constructor, rejected tasks run on the thread that submitted them.
     */
    public ConsoleCaughtExceptionExecutor(int corePoolSize,
                                          int maximumPoolSize,
                                          long keepAliveTime,
                                          TimeUnit unit,
                                          BlockingQueue<Runnable> workQueue,
                                          ThreadFactory threadFactory,
                                          ThreadPoolExecutor.CallerRunsPolicy handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            threadFactory, handler);
    }

    public ConsoleCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize,
                                          long keepAliveTime, TimeUnit unit,
                                          BlockingQueue<Runnable> workQueue,
                                          ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
            threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable t) {
        // A cancelled task is treated as a normal outcome rather than a failure, so nothing is
        // printed for it; null is skipped because there is nothing to print.
        if (t == null || t instanceof CancellationException) {
            return;
        }
        t.printStackTrace();
    }
}
