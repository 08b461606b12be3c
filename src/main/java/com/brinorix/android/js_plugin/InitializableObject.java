package com.brinorix.android.js_plugin;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base class for SDK objects whose initialization and destruction
 * should be subject to locking.
 */
abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    /**
     * Initialize the object. Only run the initialization once.
     * The actual initialization logic should be implemented in
     * {@link #doInitialWork(Context)}.
     */
    void init(Context context) {
        // Locking exists so that we can't try to init and destroy simultaneously.
        synchronized (this) {
            // Initialize only once
            if (alreadyInitialized.get()) {
                return;
            }

            // The flag is set before doInitialWork runs, so a second init() returns at once even
            // while the first call is still working.
            alreadyInitialized.set(true);
        }

        // The work runs outside the lock, so only the flag change is exclusive; a concurrent
        // destroy() can start its work before this finishes.
        doInitialWork(context);
    }

    /**
     * Perform the real initialization logic.
     */
    protected abstract void doInitialWork(Context context);

    /**
     * Clean up the object, undoing the results of initialization and returning
     * the object to its initial state. The actual destruction logic should be
     * implemented in {@link #doDestroyWork(Context)}.
     */
    public void destroy(Context context) {
        // Locking exists so that we can't try to init and destroy simultaneously.
        synchronized (this) {
            // Only opposite of initialize
            if (!alreadyInitialized.get()) {
                return;
            }

            alreadyInitialized.set(false);
        }

        doDestroyWork(context);
    }

    /**
     * Perform the real destruction logic.
     */
    protected abstract void doDestroyWork(Context context);
}
