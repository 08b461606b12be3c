/*
 * Lazily created singleton that owns the app's thread pools and UI executor. Field initializers
 * and the constructor build light, background and network pools sized from NUMBER_OF_CORES,
 * single-thread pools for logging, images, printing and face search, and a scheduled pool;
 * accessors hand them out. The UI executor is built on first use from a replaceable
 * UiExecutorProvider. setThrowableHandler pushes one failure handler into the pools it lists.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    private Executor uiExecutor;

    // A managed pool of background threads
    private LoggerCaughtExceptionExecutor lightBackgroundExecutor;
    private LoggerCaughtExceptionExecutor backgroundExecutor;
    private LoggerCaughtExceptionExecutor networkExecutor;
    /*提供给日志线程池单独使用*/private LoggerCaughtExceptionExecutor logTaskExecutor = createThreadExecutor(1,1,0L,15,"LogThread-");
    /**
     * Read once when the class loads; on a 4-core device the core-scaled pools get 4 core threads.
     */
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private LoggerCaughtExceptionExecutor printTaskExecutor;

    private LoggerCaughtExceptionExecutor faceSearchExecutor;

    private LoggerCaughtExceptionScheduledExecutor scheduledExecutor;

    private LoggerCaughtExceptionExecutor imageTaskExecutor = createThreadExecutor(1,1,0L,15,"ImageThread-");
    // A single instance of ExecutorProvider, used to implement the singleton pattern
    private static volatile ExecutorProvider instance;

    private UiExecutorProvider uiExecutorProvider;

    private ExecutorProvider() {
        lightBackgroundExecutor = createThreadExecutor(
                NUMBER_OF_CORES,NUMBER_OF_CORES * 2, 0L, 10,"LightThread-");
        // Sized like the light pool; only the thread name prefix and the priority value differ,
        // and the same holds for the network pool below.
        backgroundExecutor = createThreadExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES * 2, 0L, 0,"BackgroundThread-");
        networkExecutor = createThreadExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES * 2, 0L, -10,"NetworkThread-");
        printTaskExecutor = createThreadExecutor(1,1,0L,10,"PrintThread-");
        faceSearchExecutor = createThreadExecutor(1,1,0L,10,"FaceThread-");
        scheduledExecutor = new LoggerCaughtExceptionScheduledExecutor(NUMBER_OF_CORES, new PriorityThreadFactory("ScheduleThread-", 0));
        uiExecutorProvider = new AndroidUiExecutorProvider();
    }

    /**
     * Because the LinkedBlockingQueue is unbounded, a pool never grows past coreThreadCount. With
     * 4 cores, the background pool runs 4 tasks at once and queues the rest rather than reaching 8
     * threads. timeout is the keep-alive in seconds for threads above the core count.
     */
    public LoggerCaughtExceptionExecutor createThreadExecutor(int coreThreadCount, int maxThreadCount, long timeout, int priority, String threadNamePrefix) {
        return new LoggerCaughtExceptionExecutor(
                coreThreadCount,       // Initial pool size
                maxThreadCount,       // Max pool size
                timeout,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(threadNamePrefix, priority));
    }

    /**
     * Gets an instance of this object
     * @return ExecutorProvider instance
     */
    public static ExecutorProvider getInstance() {
        /*
         * Checks to see if an ExecutorProvider needs to be instantiated. To avoid the overhead
         * of creating a synchronized block each time this method is invoked, an if-block
         * is used to check that instance is null.
         */
        if (instance == null) {
            /*
             * Synchronizes on the Class object. If there is no ExecutorProvider
             * instance, then the program creates one, otherwise it returns the existing
             * instance
             */
            synchronized(ExecutorProvider.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited. volatile on instance makes the finished object
                // visible to threads that skip the lock.
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    public ExecutorService logExecutor() {
        return logTaskExecutor;
    }

    public ExecutorService imageTaskExecutor() {
        return imageTaskExecutor;
    }

    public ExecutorService lightTaskExecutor() {
        return lightBackgroundExecutor;
    }

    public ExecutorService backgroundExecutor() {
        return backgroundExecutor;
    }

    public ExecutorService networkExecutor() {
        return networkExecutor;
    }

    @Deprecated
    public ExecutorService printTask() {
        return printExecutor();
    }

    public ExecutorService printExecutor() {
        return printTaskExecutor;
    }

    public ExecutorService faceSearchExecutor() {
        return faceSearchExecutor;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutor;
    }

    public Executor uiExecutor() {
        // Built once and cached; with a null provider nothing is built and null is returned.
        if (uiExecutor == null && uiExecutorProvider != null) {
            uiExecutor = uiExecutorProvider.provideUiExecutor();
        }
        return uiExecutor;
    }

    public void setUiExecutorProvider(UiExecutorProvider provider) {
        this.uiExecutorProvider = provider;
        // Clearing the cache makes the next uiExecutor call build from the new provider.
        uiExecutor = null;
    }

    @Deprecated
    public void setLogger(ThrowableHandler logger) {
        setThrowableHandler(logger);
    }

    /**
     * Each pool stores this reference, and passing null returns them to printing stack traces.
     */
    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        imageTaskExecutor.setThrowableHandler(throwableHandler);
        lightBackgroundExecutor.setThrowableHandler(throwableHandler);
        backgroundExecutor.setThrowableHandler(throwableHandler);
        networkExecutor.setThrowableHandler(throwableHandler);
        printTaskExecutor.setThrowableHandler(throwableHandler);
        scheduledExecutor.setThrowableHandler(throwableHandler);
        faceSearchExecutor.setThrowableHandler(throwableHandler);
    }
}
