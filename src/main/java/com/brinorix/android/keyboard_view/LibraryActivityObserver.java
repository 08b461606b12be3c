/*
 * After each activity is created, adds the name "KeyboardView" and the string "1.0.29" to
 * LibraryViewer, and returns itself from get.
 */
package com.brinorix.android.keyboard_view;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("KeyboardView", "1.0.29");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
