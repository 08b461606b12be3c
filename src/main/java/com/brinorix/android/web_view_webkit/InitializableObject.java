/*
 * Runs subclass setup at most once per init and destroy cycle: init flips a flag from false to
 * true under a lock, and only the caller that flipped it runs doInitialWork outside the lock;
 * destroy mirrors this for doDestroyWork.
 */
package com.brinorix.android.web_view_webkit;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    /**
     * Calling init twice runs the work once, and after destroy a new init runs it again.
     */
    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
