/*
 * Gives subclasses a one-time init/destroy pair: init runs doInitialWork only when not already
 * initialized, and destroy runs doDestroyWork only when initialized. The flag is checked and
 * flipped inside a lock, so when several init calls race, just one proceeds. The context is held
 * weakly, and getContext uses the Activities singleton's context only until init has stored one.
 */
package com.brinorix.android.privacy;

import android.content.Context;

import com.brinorix.android.activity.singleton.Activities;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    private WeakReference<Context> contextWeakReference;

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) return;
            alreadyInitialized.set(true);
        }
        contextWeakReference = new WeakReference<>(context);
        doInitialWork(context);
    }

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

    protected Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        }
        return Activities.getInstance().getContext();
    }
}
