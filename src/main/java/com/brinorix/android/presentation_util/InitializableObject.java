/*
 * Guards a one-time setup: init runs doInitialWork once until destroy clears the flag, and destroy
 * runs doDestroyWork only after an init. No context is kept.
 */
package com.brinorix.android.presentation_util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Initialize 类基类
 */
abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        // Subclass work runs after the lock is released, so it does not block other callers of
        // init or destroy.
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

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
