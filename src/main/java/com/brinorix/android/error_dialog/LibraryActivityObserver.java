/*
 * Activity observer that records the ErrorDialog library and its version string in LibraryViewer
 * after each activity is created; get hands back this same instance.
 */
package com.brinorix.android.error_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public ActivityObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("ErrorDialog", "1.0.92");
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }
}
