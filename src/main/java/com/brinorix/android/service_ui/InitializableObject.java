/*
 * Base for singletons that need a one-time setup with a Context and a matching teardown. init runs
 * doInitialWork only on the first call since the last destroy. destroy runs doDestroyWork only
 * after a successful init, and repeated calls are no-ops.
 */
package com.brinorix.android.service_ui;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        // The flag is tested and flipped under the lock, but the hook runs after the lock is
        // released, so the lock does not serialise subclass work.
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }

        doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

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

    protected abstract void doDestroyWork(Context context);
}
