/*
 * Guards a one-time setup: init runs doInitialWork once until destroy resets the flag, and destroy
 * runs doDestroyWork only after an init. The context given to init is held only weakly, so
 * getContext can return null once that context is collected. It still returns the old context
 * after destroy.
 */
package com.brinorix.android.pinyin;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    private WeakReference<Context> contextWeakReference;

    public void init(Context context) {
        // The check and the set share one lock, so concurrent first calls run doInitialWork only
        // once.
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            if (contextWeakReference != null) {
                contextWeakReference.clear();
                contextWeakReference = null;
            }
            contextWeakReference = new WeakReference<>(context);
            alreadyInitialized.set(true);
        }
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

    public Context getContext() {
        Context context = null;
        if (contextWeakReference != null) {
            context = contextWeakReference.get();
        }
        return context;
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
