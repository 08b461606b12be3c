/*
 * Gives subclasses a one-shot init and destroy pair. A flag checked and set under the object lock
 * makes a repeated init, or a destroy before init, return without calling the hooks. The init
 * context is kept only as a weak reference for getContext.
 */
package com.brinorix.android.ashmem_entity;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这个类中使用init为创建操作,destroy为销毁操作
 */
public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    private WeakReference<Context> initContextReference;

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            // getContext returns null after destroy or once the context has been collected.
            initContextReference = new WeakReference<>(context);
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    public void destroy(Context context) {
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
        return initContextReference != null ?
                initContextReference.get() : null;
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
