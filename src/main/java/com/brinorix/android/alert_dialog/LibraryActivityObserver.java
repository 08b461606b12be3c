/*
 * Activity observer that records this library's name and version with LibraryViewer after each
 * activity is created. get returns the observer itself for IAutoArrow, and beforeDestroy only
 * passes through to the superclass.
 */
package com.brinorix.android.alert_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("AlertDialog", "1.0.92");
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
