/*
 * Base for objects that run setup and teardown once per init/destroy cycle. init and destroy flip
 * a shared flag under the object's lock. A second init before destroy, or a destroy before init,
 * returns without calling the subclass hook. The hooks themselves run outside the lock.
 */
package com.brinorix.android.newland;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private WeakReference<Context> contextWeakReference;
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {

        synchronized (this){
            if (alreadyInitialized.get()){
                return;
            } else {

                if (contextWeakReference != null){
                    contextWeakReference.clear();
                    contextWeakReference = null;
                }

                // The context is held weakly, so getContext returns null before the first init or
                // once the context is collected.
                contextWeakReference = new WeakReference<>(context);
                alreadyInitialized.set(true);
            }
        }

        doInitialWork(context);
    }

    public void destroy(Context context){

        synchronized (this){
            if (!alreadyInitialized.get()){
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }

        doDestroyWork(context);
    }

    protected Context  getContext(){
        if (contextWeakReference != null){
            return contextWeakReference.get();
        }
        return null;
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
