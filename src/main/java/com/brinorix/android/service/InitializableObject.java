/*
 * Base for objects set up once per Service: init runs doInitialWork only on the first call after
 * construction or after destroy, and destroy runs doDestroyWork only if init ran. The Service is
 * held through a weak reference, so getContext returns null before init, after destroy, or once
 * the Service has been collected.
 */
package com.brinorix.android.service;

import android.app.Service;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    private WeakReference<Service> contextWeakReference;

    public void init(Service context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
            contextWeakReference = new WeakReference<>(context);
        }
        // Called after leaving the lock, so subclass work runs without holding this object's
        // monitor.
        doInitialWork(context);
    }

    public void destroy(Service context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(false);
            contextWeakReference.clear();
            contextWeakReference = null;
        }
        doDestroyWork(context);
    }

    protected Service getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        } else {
            return null;
        }
    }

    protected abstract void doInitialWork(Service context);

    protected abstract void doDestroyWork(Service context);
}
