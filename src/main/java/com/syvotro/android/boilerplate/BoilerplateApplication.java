/*
 * Application class that keeps multidex support and initializes PresentationApp once, when the
 * process starts.
 */
package com.syvotro.android.boilerplate;

import android.support.multidex.MultiDexApplication;

import com.syvotro.android.presentation_util.PresentationApp;

public class BoilerplateApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        PresentationApp.getInstance().init(this);
    }
}
