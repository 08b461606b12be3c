/*
 * Lazily created singleton built on InitializableObject. Both lifecycle hooks are empty, so init
 * and destroy only toggle the initialized flag and the held context.
 */
package com.brinorix.android.newland;

import android.content.Context;

public class NewLandSDK extends InitializableObject{

    private static NewLandSDK instance;

    public static NewLandSDK getInstance(){
        if (instance == null) {
            instance = new NewLandSDK();
        }

        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    private NewLandSDK(){

    }
}
