/*
 * Static shortcuts that forward each task to a pool of the ExecutorProvider singleton and return
 * its Future. ui returns nothing, and the timed methods use milliseconds on the shared scheduled
 * pool.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@Deprecated
public class AppExecutor {
    /**
     * 设置异常处理回调
     * @param throwableHandler 回调实例
     */
    public static void setThrowableHandler(ThrowableHandler throwableHandler) {
        ExecutorProvider.getInstance().setThrowableHandler(throwableHandler);
    }

    public static void ui(Runnable runnable) {
        ExecutorProvider.getInstance().uiExecutor().execute(runnable);
    }

    public static Future<?> background(Runnable runnable) {
        return ExecutorProvider.getInstance().backgroundExecutor().submit(runnable);
    }

    public static Future<?> network(Runnable runnable) {
        return ExecutorProvider.getInstance().networkExecutor().submit(runnable);
    }

    public static Future<?> log(Runnable runnable) {
        return ExecutorProvider.getInstance().logExecutor().submit(runnable);
    }

    public static Future<?> print(Runnable runnable) {
        return ExecutorProvider.getInstance().printExecutor().submit(runnable);
    }

    public static Future<?> delay(Runnable runnable, long time) {
        // The returned future can cancel the task before it starts.
        return ExecutorProvider.getInstance().scheduledExecutor().schedule(runnable, time, TimeUnit.MILLISECONDS);
    }

    /**
     * 以定时重复的方式，执行某个任务。上一次任务执行完后有delay延迟，再执行下一次任务。
     * @param runnable 将被重复执行的任务
     * @param firstDelay 第一次任务执行前的延迟
     * @param afterDelay 之后任务两次执行之间的延迟
     */
    public static Future<?> repeatWithDelay(Runnable runnable, long firstDelay, long afterDelay) {
        // The next run starts afterDelay ms after the previous one ends: firstDelay 1000,
        // afterDelay 500 and a 200 ms task give starts at 1000, 1700 and 2400.
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleWithFixedDelay(runnable, firstDelay, afterDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * 以定时重复的方式，执行某个任务。这里实际的定时重复和任务执行时间也有关系，假设任务执行了3秒，则经过(rate - 3)秒后继续执行下一次任务
     * @param runnable 将被重复执行的任务
     * @param firstDelay 第一次任务执行前的延迟
     * @param afterDelay 之后任务两次执行之间的延迟
     */
    public static Future<?> repeatAtRate(Runnable runnable, long firstDelay, long afterDelay) {
        // Here afterDelay is the period between starts: with firstDelay 1000, afterDelay 500 and a
        // 200 ms task, runs start at 1000, 1500 and 2000. A run longer than the period delays the
        // next run rather than overlapping it.
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleAtFixedRate(runnable, firstDelay, afterDelay, TimeUnit.MILLISECONDS);
    }
}
