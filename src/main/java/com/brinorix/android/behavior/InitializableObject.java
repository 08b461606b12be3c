/*
 * Guards setup and teardown. init runs doInitialWork only if the object is not already
 * initialised, and destroy runs doDestroyWork only if it is. Repeated calls therefore do nothing,
 * and an init after a destroy runs setup again.
 */
package com.brinorix.android.behavior;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        // The check and the set happen under one lock, so two concurrent init calls cannot both
        // pass.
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

    protected abstract void doDestroyWork(Context context);

    protected abstract void doInitialWork(Context context);
}
