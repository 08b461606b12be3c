/*
 * Gives subclasses an init and destroy pair that runs doInitialWork and doDestroyWork once per
 * cycle, and keeps the init context by weak reference for getContext.
 */
package com.brinorix.android.camera;

import android.content.Context;

import com.brinorix.android.activity.singleton.Activities;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    
    /**
     * The flag is checked and set under the lock, so only the first caller runs doInitialWork; the
     * contexts passed in later calls are ignored until destroy.
     */
    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) return;
            alreadyInitialized.set(true);
        }
        this.contextWeakReference = new WeakReference<>(context);
        doInitialWork(context);
    }

    /**
     * A destroy without a prior init returns before doing any work.
     */
    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) return;
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
        if (contextWeakReference != null) {
            contextWeakReference.clear();
        }
    }

    protected abstract void doInitialWork(Context context);
    protected abstract void doDestroyWork(Context context);

    private WeakReference<Context> contextWeakReference;

    /**
     * Falls back to the Activities context only when init never ran; after destroy the cleared
     * reference is still set, so this returns null.
     */
    protected Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        }
        return Activities.getInstance().getContext();
    }
}
