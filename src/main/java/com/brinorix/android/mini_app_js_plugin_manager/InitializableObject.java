/*
 * Base class that runs doInitialWork once per init/destroy cycle. The flag is checked and flipped
 * under the object lock, so concurrent init calls trigger the work once. destroy runs
 * doDestroyWork only after an init, and a later init can initialise again.
 */
package com.brinorix.android.mini_app_js_plugin_manager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化/注销工作
 *
 */
abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    /**
     * 模块初始化
     */
    void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(true);
        }
        // Subclass work runs outside the lock, so a concurrent destroy may begin before it
        // completes.
        doInitialWork(context);
    }

    /** 模块注销 */
    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    /**
     * 初始化的时候将工作交给子类
     *
     */
    protected abstract void doInitialWork(Context context);

    /**
     * 模块注销
     */
    protected abstract void doDestroyWork(Context context);
}
