package com.brinorix.android.js_plugin_manager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @hide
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

            // Set before the work runs, so a repeated init() returns immediately even while the
            // first is still in doInitialWork.
            alreadyInitialized.set(true);
        }

        // Runs outside the lock: only the flag flip is exclusive, so a concurrent destroy() may
        // begin its work before this completes.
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
