/*
 * Makes named threads that set their own Android process priority before running the task. Names
 * are the prefix plus a counter starting at 1, for example BackgroundThread-1 and then
 * BackgroundThread-2.
 */
package com.brinorix.android.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    private final int priority;
    private final AtomicInteger count = new AtomicInteger(1);
    private final String prefix;

    public PriorityThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // setThreadPriority(int) applies to the calling thread, so it has to run
                    // inside the new thread; any Exception it throws is dropped and the task runs
                    // anyway.
                    android.os.Process.setThreadPriority(priority);
                } catch (Exception e) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable, prefix + count.getAndIncrement());
    }

    /**
     * Returns the number the next thread will get, which is one more than the count of threads
     * created so far.
     */
    public int getCount(){
        return count.get();
    }
}
