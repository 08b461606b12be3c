/*
 * Process-wide holder of a background thread pool, a scheduled pool and a UI executor, created
 * once on the first getInstance call. The two pools are built in the constructor and never
 * replaced. The UI executor is chosen by RuntimeUtil.isAndroid and can be swapped through
 * setUiExecutor. setThrowableHandler installs the same handler on both pools, so failures from
 * either reach one place.
 */
package com.brinorix.android.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the background pool keeps 5 core threads and may grow to 9.
     */
    final static int CORE_POOL_SIZE = CPU_COUNT + 1;
    final static int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    final static int KEEP_ALIVE = 1;
    /**
     * Queue bound of 32767 tasks. Threads above the core count start only when this queue is full,
     * so the pool normally stays at CORE_POOL_SIZE threads.
     */
    final static int WORKING_QUEUE_CAPACITY = Short.MAX_VALUE;

    private static volatile ExecutorProvider instance;

    private final LoggerCaughtExceptionExecutor backgroundExecutor;
    private final LoggerCaughtExceptionScheduledExecutor scheduledExecutor;
    private UiExecutor uiExecutor;

    public LoggerCaughtExceptionExecutor createThreadExecutor(int corePoolSize,
                                                              int maximumPoolSize,
                                                              long keepAliveTime,
                                                              int jobPriority,
                                                              String threadName) {
        // No rejection policy is passed, so a task that arrives while the queue is full and all
        // maximum threads are busy gets ThreadPoolExecutor's default rejection. keepAliveTime is
        // read in seconds.
        return new LoggerCaughtExceptionExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(WORKING_QUEUE_CAPACITY), new PriorityThreadFactory(threadName, jobPriority));
    }

    public static ExecutorProvider getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronised first check see a
        // fully built instance, and the second check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    private ExecutorProvider() {
        // Priority 0 is Android's default thread priority, passed to PriorityThreadFactory for
        // every background thread.
        this.backgroundExecutor = createThreadExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            0,
            "BackgroundThread-");
        this.scheduledExecutor = new LoggerCaughtExceptionScheduledExecutor(
            CORE_POOL_SIZE, new PriorityThreadFactory("ScheduleThread-",
            0));
        if (RuntimeUtil.isAndroid()) {
            this.uiExecutor = new AndroidUiExecutor();
        } else {
            this.uiExecutor = new JavaUiExecutor();
        }
    }

    public ExecutorService backgroundExecutor() {
        return backgroundExecutor;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutor;
    }

    public UiExecutor uiExecutor() {
        return uiExecutor;
    }

    public void setUiExecutor(UiExecutor uiExecutor) {
        this.uiExecutor = uiExecutor;
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        backgroundExecutor.setThrowableHandler(throwableHandler);
        scheduledExecutor.setThrowableHandler(throwableHandler);
    }

    public Executor getExecutor() {
        return backgroundExecutor;
    }
}
