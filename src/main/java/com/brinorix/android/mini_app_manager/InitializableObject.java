/*
 * Runs a subclass's setup once per init/destroy cycle, with a flag guarding both calls, so
 * repeated init or destroy calls are ignored.
 */
package com.brinorix.android.mini_app_manager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    void init(final Context context) {
        // The flag changes under the lock, but the work runs after the lock is released. A second
        // caller can therefore return before the first caller's work has finished.
        synchronized (this) {
            if(this.alreadyInitialized.get()) {
                return;
            }
            this.alreadyInitialized.set(true);
        }

        doInitialWork(context);
    }

    public void destroy(final Context context) {
        synchronized (this) {
            if (!this.alreadyInitialized.get()) {
                return;
            }
            this.alreadyInitialized.set(false);
        }

        doDestroyWork(context);
    }

    protected abstract void doInitialWork(final Context context);

    protected abstract void doDestroyWork(final Context context);
}
