/*
 * Lazily created singleton whose init and destroy hooks are empty. Calling init therefore only
 * records the context and the initialized flag kept by InitializableObject.
 */
package com.brinorix.android.liandi;

import android.content.Context;

public class LiandiSDK extends InitializableObject {

    private static LiandiSDK instance = null;

    private LiandiSDK() {

    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static LiandiSDK getInstance() {
        if (instance == null) {
            instance = new LiandiSDK();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {
    }

    @Override
    protected void doDestroyWork(Context context) {}
}
