/*
 * Records the NetworkUtil library with LibraryViewer when the observer is built. After an activity
 * is created, it hands the activity's application context to the Networks singleton, and get
 * returns this same observer.
 */
package com.brinorix.android.network_util;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>{
    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("NetworkUtil", "1.0.9");
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        Networks.getInstance().init(activity.getApplicationContext());
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
