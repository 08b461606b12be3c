/*
 * Makes sure doInitialWork runs once per init and destroy cycle, and doDestroyWork runs only after
 * an init. The flag is tested and flipped under the object's lock, while the hook itself runs
 * outside the lock.
 */
package com.brinorix.android.app_helper;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            // The flag is set before doInitialWork runs, so an init whose work throws still counts
            // as done.
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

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
}
