/*
 * Gives subclasses a repeat-proof init/destroy pair: a flag checked and flipped under a lock lets
 * doInitialWork run only when init finds it unset and doDestroyWork only when destroy finds it
 * set, so init, init, destroy, init runs the initial work twice and the destroy work once.
 */
package com.brinorix.android.application;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }
        // Runs after the lock is released, so the lock guards only the flag and not the work
        // itself.
        doInitialWork(context);
    }

    public void destroy(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                alreadyInitialized.set(false);
            } else {
                return;
            }
        }
        doDestroyWork(context);
    }

    /** 启动后台工作，以下方法必定只运行一次 **/
    protected abstract void doInitialWork(Context context);

    /** 销毁后台工作，以下方法必定只运行一次 **/
    protected abstract void doDestroyWork(Context context);
}
