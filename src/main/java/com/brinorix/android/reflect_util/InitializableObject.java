/*
 * Lets subclasses run setup and teardown at most once per cycle: init acts only when not yet
 * initialized, and destroy only after init.
 */
package com.brinorix.android.reflect_util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context){
        // The flag is flipped under the lock but the work runs outside it, so a concurrent second
        // init returns before the first has finished its work.
        synchronized (this){
            if(alreadyInitialized.get()){
                return;
            }
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    public void destroy(Context context){
        synchronized (this){
            if(!alreadyInitialized.get()){
                return;
            }
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
