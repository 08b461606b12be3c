/*
 * Guards a pair of setup and teardown hooks. init runs doInitialWork only on the first call since
 * the last destroy, and destroy runs doDestroyWork only after an init. The flag is changed under
 * the object's lock, but the hooks themselves run outside it.
 */
package com.brinorix.android.mini_app;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);

    void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            } else {
                // Mark as initialized before doing the work so a concurrent call returns early
                alreadyInitialized.set(true);
            }
        }
        doInitialWork(context);
    }

    /**
     * Clearing the flag before teardown lets a later init run setup again. A destroy with no prior
     * init does nothing.
     */
    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }
        doDestroyWork(context);
    }
}
