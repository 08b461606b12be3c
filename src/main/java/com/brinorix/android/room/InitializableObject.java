/*
 * Base for objects that are set up once with a Context and torn down later. init and destroy flip
 * a shared flag under the object's lock. As a result, only the first init since start or since the
 * last destroy runs doInitialWork, and only the first destroy after an init runs doDestroyWork.
 * Subclasses read the stored Context through getContext().
 */
package com.brinorix.android.room;

import android.content.Context;

import com.brinorix.android.activity.singleton.Activities;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);
    private WeakReference<Context> contextWeakReference;

    /**
     * The flag is set before doInitialWork runs, so a second init returns at once even while the
     * first is still working. If the work throws, the object still counts as initialized.
     */
    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }
        contextWeakReference = new WeakReference<>(context);
        doInitialWork(context);
    }

    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }
        doDestroyWork(context);
        if (contextWeakReference != null) {
            contextWeakReference.clear();
        }
    }

    /**
     * destroy clears the reference but keeps it, so after destroy this returns null instead of
     * falling back. The Activities fallback is used only before the first init.
     */
    protected Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        } else {
            return Activities.getInstance().getContext();
        }
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
