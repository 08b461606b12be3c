/*
 * Package-private base that calls doInitialWork once, until destroy resets the shared flag, and
 * doDestroyWork once, until init runs again. The flag changes under the object's lock while the
 * hooks run outside it. Unlike the newland variant, it stores no context.
 */
package com.brinorix.android.nfc_reader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class InitializableObject {

    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    void init(Context context) {

        synchronized (this){
            if (alreadyInitialized.get()){
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }

        doInitialWork(context);
    }

    void destroy(Context context){

        synchronized (this){
            if (!alreadyInitialized.get()){
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }

        doDestroyWork(context);
    }

    abstract void doInitialWork(Context context);
    abstract void doDestroyWork(Context context);
}
