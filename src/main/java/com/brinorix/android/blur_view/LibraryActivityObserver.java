/*
 * Activity observer that, after each activity is created, registers a library name and version
 * with LibraryViewer. On destroy it only defers to its parent. get returns the observer itself for
 * IAutoArrow.
 */
package com.brinorix.android.blur_view;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("RealtimeBlurView", "1.2.5");
    }

    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }

    public ActivityObserver get() {
        return this;
    }
}
