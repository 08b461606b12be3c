/*
 * Activity lifecycle observer that, after the superclass's afterCreate hook, adds the name
 * "SwitchView" and a version string to the LibraryViewer singleton; beforeDestroy only delegates
 * to the superclass.
 */
package com.brinorix.android.ui.switch_view;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("SwitchView", "1.0.92");
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }

    @Override
    public ActivityObserver get() {
        // Hands back this same instance, so whatever reads IAutoArrow.get() receives the observer
        // itself rather than a new object.
        return this;
    }
}
