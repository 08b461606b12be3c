/*
 * A CaughtExceptionExecutor whose failure hook prints the stack trace of each caught throwable,
 * skipping null and CancellationException so cancelled tasks stay quiet. Both constructors only
 * forward to the parent. The first also passes a CallerRunsPolicy, under which a task the pool
 * rejects runs on the submitting thread.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConsoleCaughtExceptionExecutor extends CaughtExceptionExecutor {
    public ConsoleCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                          TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                          ThreadPoolExecutor.CallerRunsPolicy handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public ConsoleCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                          TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void onExceptionCaught(Throwable e) {
        if (e != null && !(e instanceof CancellationException)) {
            // The trace goes to standard error; no ThrowableHandler is consulted.
            e.printStackTrace();
        }
    }
}
