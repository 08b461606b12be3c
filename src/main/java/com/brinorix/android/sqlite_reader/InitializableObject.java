/*
 * Runs doInitialWork once per init/destroy cycle and doDestroyWork only after an init. The flag is
 * flipped under the lock, so concurrent callers see a single transition.
 */
package com.brinorix.android.sqlite_reader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        // The work runs outside the lock after the flag is set, so a second init returns at once
        // even while the first is still working.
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
