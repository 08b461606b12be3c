/*
 * An activity observer that, after each activity is created, registers the SuccessDialog library
 * name and its version string with the LibraryViewer singleton. Its get method returns the
 * observer itself as an ActivityObserver.
 */
package com.brinorix.android.success_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("SuccessDialog", "1.0.92");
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
