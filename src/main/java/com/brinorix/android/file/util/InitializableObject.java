/*
 * Gives singletons a one-shot init/destroy lifecycle and a weakly held Context: init runs
 * doInitialWork only on the first call since the last destroy, and destroy runs doDestroyWork only
 * after an init.
 */
package com.brinorix.android.file.util;

import android.content.Context;

import com.brinorix.android.activity.singleton.Activities;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    private WeakReference<Context> contextWeakReference;

    public void init(final Context context) {
        synchronized (this) {
            // The flag is claimed inside the lock but the work runs outside it, so only one
            // concurrent caller proceeds.
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        contextWeakReference = new WeakReference<>(context);
        doInitialWork(context);
    }

    public void destroy(final Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
        if (contextWeakReference != null) {
            contextWeakReference.clear();
        }
    }

    protected abstract void doInitialWork(final Context context);

    protected abstract void doDestroyWork(final Context context);

    /**
     * Before any init it falls back to the Activities singleton; after destroy the cleared
     * reference yields null instead of that fallback.
     */
    protected Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        }
        return Activities.getInstance().getContext();
    }
}
