/*
 * Runs a subclass's setup at most once per init/destroy cycle. init calls doInitialWork only when
 * not already initialised, and destroy calls doDestroyWork only after an init.
 */
package com.brinorix.android.app_helper_ui;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        // The flag changes under the lock but the work runs outside it, so a concurrent second
        // init returns at once, even before the first call's doInitialWork has finished.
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
