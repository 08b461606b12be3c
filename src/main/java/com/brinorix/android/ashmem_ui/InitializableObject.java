/*
 * Base class for objects that set up and tear down once around a context. init and destroy check
 * and change a flag under the object's lock, so only one caller passes each step, and the subclass
 * hooks run after the lock is released. The context is held weakly and is cleared on destroy.
 */
package com.brinorix.android.ashmem_ui;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private WeakReference<Context> initContextReference;
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    /**
     * 初始化函数，已初始化则不再初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        synchronized (this) {
            // A second init returns early until destroy resets the flag.
            if (alreadyInitialized.get()) {
                return;
            }
            initContextReference = new WeakReference<>(context);
            alreadyInitialized.set(true);
        }
        // Runs outside the lock, so other callers are not blocked while it works.
        doInitialWork(context);
    }

    /**
     * 释放资源
     *
     * @param context 初始化时用的上下文
     */
    public void destroy(Context context) {
        synchronized (this) {
            // Calling destroy while not initialized does nothing, so the hook runs at most once
            // per init.
            if (!alreadyInitialized.get()) {
                return;
            }
            // Clearing the weak reference makes getContext return null from now on, although the
            // reference itself stays set.
            clearContext();
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    /**
     * 初始化时使用的上下文资源
     *
     * @return 上下文资源
     */
    protected Context getContext() {
        // Null before init, after destroy, or once the context has been collected.
        return initContextReference != null ? initContextReference.get() : null;
    }

    /**
     * 初始化时使用的上下文资源，释放
     */
    private void clearContext() {
        if (initContextReference != null) {
            initContextReference.clear();
        }
    }

    /**
     * 初始化操作
     *
     * @param context 上下文
     */
    protected abstract void doInitialWork(Context context);

    /**
     * 资源释放操作
     *
     * @param context 上下文
     */
    protected abstract void doDestroyWork(Context context);
}
