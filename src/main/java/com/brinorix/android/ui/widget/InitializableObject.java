/*
 * Base for objects set up once with a Context. init records a weak reference to the context and
 * runs doInitialWork only on its first call. destroy undoes that and runs doDestroyWork, after
 * which init may run again. Subclasses read the stored context through getContext.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description: 可初始化对象
 */
public abstract class InitializableObject  {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    /**
     * Held weakly so that this long-lived object does not keep the context alive. getContext gives
     * null once the context is collected or destroy has run.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * 初始化方法
     *
     * @param ctx context
     */
    public void init(Context ctx) {
        // The flag is checked and set under the lock, but doInitialWork runs after the lock is
        // released. A second caller can therefore return from init before the first caller's work
        // has finished.
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            }
            contextWeakReference = new WeakReference<>(ctx);
            alreadyInitialized.set(true);
        }
        doInitialWork(ctx);
    }

    /**
     * 真正的初始化工作
     *
     * @param ctx context
     */
    protected abstract void doInitialWork(Context ctx);

    /**
     * 释放资源
     *
     * @param ctx context
     */
    public void destroy(Context ctx) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            }
            contextWeakReference.clear();
            contextWeakReference = null;
            alreadyInitialized.set(false);
        }
        doDestroyWork(ctx);
    }

    /**
     * 真正的销毁工作
     *
     * @param ctx context
     */
    protected abstract void doDestroyWork(Context ctx);

    /**
     * 获取context
     *
     * @return Context
     */
    protected Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        }
        return null;
    }
}
