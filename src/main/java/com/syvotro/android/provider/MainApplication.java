/*
 * Application class that adds nothing to the boilerplate base's onCreate.
 */
package com.syvotro.android.provider;

import com.syvotro.android.boilerplate.BoilerplateApplication;

public class MainApplication extends BoilerplateApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
