/*
 * Activity observer that registers an OptionDialog entry with the LibraryViewer singleton after
 * each activity is created, and returns itself through IAutoArrow's get. beforeDestroy only passes
 * the call on to the base class.
 */
package com.brinorix.android.option_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("OptionDialog", "1.0.92");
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
