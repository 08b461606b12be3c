/*
 * Runs doInitialWork once for each init that follows construction or a destroy, and runs
 * doDestroyWork only after an init. The flag is flipped under the object's lock, and the hook runs
 * outside it. A repeated init, or a destroy with no init before it, returns at once.
 */
package com.brinorix.android.image_reader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized  = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) { return; }

            alreadyInitialized.set(true);
        }

        doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) { return; }

            alreadyInitialized.set(false);
        }

        doDestroyWork(context);
    }

    protected abstract void doDestroyWork(Context context);
}
