/*
 * Lets init and destroy be called repeatedly: each hook runs only when the flag actually flips, so
 * the two hooks always alternate.
 */
package com.brinorix.android.web_view;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) return;
            alreadyInitialized.set(true);
        }

        // Runs outside the lock, so a concurrent destroy may begin before this work ends.
        doInitialWork(context);
    }

    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) return;
            alreadyInitialized.set(false);
        }

        doDestroyWork(context);
    }

    protected abstract void doInitialWork(Context context);
    protected abstract void doDestroyWork(Context context);
}
