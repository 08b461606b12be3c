/*
 * Runs a subclass's setup hook at most once until a matching teardown, and its teardown only after
 * a setup. The flag is checked and flipped under this object's lock, so among concurrent init
 * calls exactly one proceeds to doInitialWork. destroy resets the flag so that a later init can
 * run setup again.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    protected abstract void doInitialWork(Context applicationContext);

    protected abstract void doDestroyWork(Context applicationContext);

    public void init(Context applicationContext) {
        synchronized (this) {
            if (alreadyInitialized.get()) return;
            alreadyInitialized.set(true);
        }
        // The hook runs after the lock is released, so a slow setup does not block other callers
        // of init or destroy.
        doInitialWork(applicationContext);
    }

    public void destroy(Context applicationContext) {
        synchronized (this) {
            if (!alreadyInitialized.get()) return;
            alreadyInitialized.set(false);
        }
        doDestroyWork(applicationContext);
    }
}
