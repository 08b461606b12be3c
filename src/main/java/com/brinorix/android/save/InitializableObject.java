/*
 * Gives subclasses an init and destroy pair. A flag, flipped under the object's lock, lets
 * doInitialWork run once until destroy is called, and lets doDestroyWork run only after a matching
 * init. Both hooks run after the lock is released.
 */
package com.brinorix.android.save;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc : 可初始化对象
 */
public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        // The flag is already set at this point, so a second init returns at once even while this
        // work is still running.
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
