/*
 * Gives the app one shared entry point for running work on the main thread, on background pools
 * and on timers, by forwarding each call to ExecutorProvider. On top of that it keeps named
 * delayed jobs, where a name maps to at most one pending job, and sending again under the same
 * name first cancels the earlier one. Main-thread jobs go through a Handler on the main looper,
 * keyed by an increasing int code. Background jobs wait on the scheduled executor and then move to
 * the background executor. One lock object guards the three maps and the counter.
 */
package com.brinorix.android.executor.singleton;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinorix.android.executor.ExecutorProvider;
import com.brinorix.android.executor.RuntimeUtil;
import com.brinorix.android.executor.ThrowableHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Executors {

    private static final Executors ourInstance = new Executors();

    /**
     * Lock for messageWhat and all three message maps; the UI handler and both send/remove pairs
     * take it.
     */
    private final Object signal = new Object();
    /**
     * Next Handler what code; it is incremented after each sendMessage, so no two pending UI jobs
     * share a code.
     */
    private int messageWhat = 0;
    /**
     * Two indexes over the same pending UI jobs, by name and by what code; entries are always
     * added to and removed from both together.
     */
    private final Map<String, Msg> messageNameMap = new HashMap<>();
    private final Map<Integer, Msg> messageWhatMap = new HashMap<>();
    private final Map<String, BackgroundMessage> backgroundMsgMap = new HashMap<>();

    private final Handler handler = new Handler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Msg temp;
            synchronized (signal) {
                // Removes the job from both maps before running it, so a removeMessage arriving
                // now finds nothing; if the job was already removed, temp is null and nothing
                // runs.
                temp = messageWhatMap.remove(msg.what);
                if (temp != null) {
                    messageNameMap.remove(temp.getName());
                }
            }
            if (temp != null) {
                // Runs after the lock is released, so other threads calling send or remove are not
                // held up while the job runs.
                temp.getRunnable().run();
            }
        }
    };

    public static Executors getInstance() {
        return ourInstance;
    }

    private Executors() {
    }

    public ThreadPoolExecutor createSingleThreadExecutor(String name) {
        // One core thread, one max thread, keep-alive 1 and queue size 0, passed straight to
        // createThreadExecutor.
        return createThreadExecutor(name, 1, 1, 1L, 0);
    }

    public ThreadPoolExecutor createThreadExecutor(String name, int coreSize, int maxSize, long keepAliveTime, int queueSize) {
        // ExecutorProvider takes the name as its last argument, not its first.
        return ExecutorProvider.getInstance().createThreadExecutor(coreSize, maxSize, keepAliveTime, queueSize, name);
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        ExecutorProvider.getInstance().setThrowableHandler(throwableHandler);
    }

    // UI 线程
    public void tryUi(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // posted to the UI executor.
        if (isMainThread()) {
            runnable.run();
        } else {
            ui(runnable);
        }
    }

    public void ui(Runnable runnable) {
        ExecutorProvider.getInstance().uiExecutor().execute(runnable);
    }

    public void ui(Runnable runnable, long delay) {
        ExecutorProvider.getInstance().uiExecutor().execute(runnable, delay);
    }

    // 后台线程
    public Future<?> tryBackground(Runnable runnable) {
        // The opposite of tryUi: only work started on the main thread is handed off, while on any
        // other thread the runnable runs inline and the caller gets a StubFuture instead of a pool
        // future.
        if (isMainThread()) {
            return background(runnable);
        } else {
            runnable.run();
            return new StubFuture();
        }
    }

    public Future<?> background(Runnable runnable) {
        return ExecutorProvider.getInstance().backgroundExecutor().submit(runnable);
    }

    // 延时
    public Future<?> delay(Runnable runnable, long delay) {
        // Delays are in milliseconds; the returned Future can cancel the task before it runs.
        return ExecutorProvider.getInstance().scheduledExecutor().schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    // 循环
    public Future<?> repeatWithDelay(Runnable runnable, long firstStartDelay, long delay) {
        // Fixed delay counts from the end of one run to the start of the next, so a slow run
        // pushes all later runs back.
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleWithFixedDelay(runnable, firstStartDelay, delay, TimeUnit.MILLISECONDS);
    }

    public Future<?> repeatAtRate(Runnable runnable, long firstStartDelay, long period) {
        // Fixed rate counts from scheduled start times: firstStartDelay 100 and period 50 aim at
        // 100, 150, 200 ms, and a run that overruns delays the next one instead of overlapping it.
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleAtFixedRate(runnable, firstStartDelay, period, TimeUnit.MILLISECONDS);
    }

    public boolean isMainThread() {
        // Where RuntimeUtil reports a non-Android runtime, no thread counts as main, so tryUi
        // always posts and tryBackground always runs inline.
        if (RuntimeUtil.isAndroid()) {
            return Thread.currentThread().equals(android.os.Looper.getMainLooper().getThread());
        } else {
            return false;
        }
    }

    public Executor getExecutor() {
        return ExecutorProvider.getInstance().getExecutor();
    }


    // UI 线程 Handler
    public void sendMessage(final String name, long delayMillis, Runnable runnable) {
        // Calls with a null name or runnable, or a negative delay, are ignored without error.
        if (name != null && delayMillis >= 0 && runnable != null) {
            // Cancels any pending job of the same name first: sending "a" with 100 ms and then "a"
            // with 50 ms drops the first job, and only the second runnable runs.
            removeMessage(name);
            synchronized (signal) {
                Msg msg = new Msg();
                msg.setRunnable(runnable);
                msg.setWhat(messageWhat);
                msg.setName(name);
                messageWhatMap.put(messageWhat, msg);
                messageNameMap.put(name, msg);
                // The Message carries only the what code; the handler looks up the runnable in
                // messageWhatMap when the message fires.
                handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
                messageWhat++;
            }
        }
    }

    public void removeMessage(String messageName) {
        if (messageName != null) {
            synchronized (signal) {
                Msg msg = messageNameMap.remove(messageName);
                if (msg != null) {
                    messageWhatMap.remove(msg.getWhat());
                    if (handler.hasMessages(msg.getWhat())) {
                        handler.removeMessages(msg.getWhat());
                    }
                }
            }
        }
    }


    //后台线程 Handler
    public void sendMessageBackground(final String messageName, long delayMillis, final Runnable runnable) {
        // Removal happens before the argument check, so a call with a valid name but a null
        // runnable or a negative delay still cancels the pending job of that name and schedules
        // nothing.
        removeMessageBackground(messageName);
        if (messageName != null && delayMillis >= 0 && runnable != null) {
            final BackgroundMessage msg = new BackgroundMessage();
            synchronized (signal) {
                // After the delay, the scheduler thread only forwards the work to the background
                // executor, so a long runnable does not occupy the scheduled executor.
                Future<?> future = ExecutorProvider.getInstance().scheduledExecutor().schedule(new Runnable() {
                    @Override
                    public void run() {
                        Executors.getInstance().background(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (signal) {
                                    backgroundMsgMap.remove(messageName);
                                }
                                // The runnable runs only if its future has been stored on msg and
                                // is not marked cancelled.
                                if (msg.getFuture() != null && !msg.getFuture().isCancelled() && msg.getRunnable() != null) {
                                    msg.getRunnable().run();
                                }
                            }
                        });
                    }
                }, delayMillis, TimeUnit.MILLISECONDS);
                msg.setFuture(future);
                msg.setName(messageName);
                msg.setRunnable(runnable);
                // msg is fully filled in before it becomes visible in the map, all under the lock.
                backgroundMsgMap.put(messageName, msg);
            }
        }
    }

    public void removeMessageBackground(String messageName) {
        synchronized (signal) {
            if (messageName != null) {
                BackgroundMessage msg = backgroundMsgMap.remove(messageName);
                if (msg != null) {
                    // cancel(true) stops a job that is still waiting out its delay, and requests
                    // interruption if the scheduled step is already running.
                    msg.getFuture().cancel(true);
                }
            }
        }
    }


}
