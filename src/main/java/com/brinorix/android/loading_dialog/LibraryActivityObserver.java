/*
 * After each activity is created, records this library's name and version string in the shared
 * LibraryViewer; the destroy hook only defers to the parent, and get() returns this same object.
 */
package com.brinorix.android.loading_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("LoadingDialog", "1.0.92");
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
