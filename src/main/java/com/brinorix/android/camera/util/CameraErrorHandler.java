/*
 * Debounces camera errors. Each handleError call cancels any pending scheduled task and schedules
 * a new one after the current delay, so only the last call in a burst reaches the callback, which
 * runs on the UI executor.
 */
package com.brinorix.android.camera.util;

import com.brinorix.android.executor.ExecutorProvider;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class CameraErrorHandler {

    private static final long DELAY_TIME = 500;

    private long delay = DELAY_TIME;

    private Future<?> future;

    private final Callback callback;

    public CameraErrorHandler(Callback callback) {
        this.callback = callback;
    }

    /**
     * Synchronized so that cancelling and replacing the shared future cannot interleave between
     * threads.
     */
    public synchronized void handleError() {
        if (future != null) {
            future.cancel(true);
        }
        future = ExecutorProvider.getInstance().scheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Affects only handleError calls made after it; an already scheduled task keeps its delay.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public interface Callback {

        void onError();
    }
}
