/*
 * A lazily created singleton whose getDefaultPeriod returns the fixed default of 500, narrowed to
 * int. Its init and destroy hooks are empty, so calling init or destroy only flips the
 * InitializableObject flag.
 */
package com.brinorix.android.behavior;

import android.content.Context;

public class ThrottleManager extends InitializableObject {


    private static final long DEFAULT_THROTTLE = 500L;

    private static ThrottleManager instance;

    public static ThrottleManager getInstance() {
        if (instance == null) {
            instance = new ThrottleManager();
        }
        return instance;
    }

    private ThrottleManager() {
    }


    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    public int getDefaultPeriod() {
        return (int) DEFAULT_THROTTLE;
    }

}
