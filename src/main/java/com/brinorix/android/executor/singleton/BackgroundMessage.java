package com.brinorix.android.executor.singleton;

import java.util.concurrent.Future;

/**
 * A named task waiting on the scheduled pool; future is the delay task that hands it on.
 */
class BackgroundMessage {
    private Future<?> future;
    private String name;
    private Runnable runnable;

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
