/*
 * Gives singletons a once-only init/destroy cycle: init stores the first context weakly and sets a
 * flag, and destroy clears both. Each method calls its subclass hook only when it changed the
 * state, and the hook runs outside the lock.
 */
package com.brinorix.android.ashmem_client;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized;
    private WeakReference<Context> initContextReference;

    protected InitializableObject() {
        this.alreadyInitialized = new AtomicBoolean(false);
    }

    /**
     * A call made while already initialized returns at once, so a second context is never stored
     * until destroy has run.
     */
    public void init(@NonNull Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            // A weak reference lets the context be garbage-collected while still initialized, so
            // getContext can return null even before destroy.
            initContextReference = new WeakReference<>(context);
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    public void destroy(@NonNull Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            initContextReference.clear();
            initContextReference = null;
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    protected Context getContext() {
        if (initContextReference != null) {
            return initContextReference.get();
        } else {
            return null;
        }
    }

    protected abstract void doInitialWork(@NonNull Context context);
    protected abstract void doDestroyWork(@NonNull Context context);

}
