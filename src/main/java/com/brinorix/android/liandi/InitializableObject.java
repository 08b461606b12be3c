/*
 * Guards a single init/destroy cycle. init stores a weak reference to the context and runs
 * doInitialWork only on its first call after construction or after destroy. destroy runs
 * doDestroyWork only while the object is initialized. The flag changes inside the lock, but both
 * subclass hooks run after the lock is released.
 */
package com.brinorix.android.liandi;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    /**
     * Held weakly so the Context can still be collected; once it is, getContext returns null.
     */
    private WeakReference<Context> contextWeakReference;

    public void init(Context context) {
        synchronized (this) {
            if (this.alreadyInitialized.get()) {
                return;
            }

            if (this.contextWeakReference != null) {
                this.contextWeakReference.clear();
                this.contextWeakReference = null;
            }
            this.contextWeakReference = new WeakReference<>(context);
            this.alreadyInitialized.set(true);
        }
        this.doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

    /**
     * The weak reference is not cleared here, so getContext may still return the old context after
     * destroy until a later init replaces it.
     */
    public void destroy(Context context) {
        synchronized (this) {
            if (!this.alreadyInitialized.get()) {
                return;
            }
            this.alreadyInitialized.set(false);
        }
        this.doDestroyWork(context);
    }

    protected abstract void doDestroyWork(Context context);

    protected Context getContext() {
        if (this.contextWeakReference != null) {
            return this.contextWeakReference.get();
        }
        else {
            return null;
        }
    }
}
