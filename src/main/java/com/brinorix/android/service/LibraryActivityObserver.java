/*
 * Activity observer that, after each activity is created, records a "Service" entry with its
 * version string in the LibraryViewer singleton; get returns the observer itself.
 */
package com.brinorix.android.service;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Service", "1.0.58");
    }


    @Override
    public ActivityObserver get() {
        return this;
    }
}
