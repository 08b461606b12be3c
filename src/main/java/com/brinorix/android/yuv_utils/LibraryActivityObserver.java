/*
 * In its afterCreate hook, after the superclass handling, registers the name YuvUtils and a
 * version string with the LibraryViewer singleton, and returns itself as the ActivityObserver for
 * IAutoArrow.
 */
package com.brinorix.android.yuv_utils;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("YuvUtils", "1.0.11");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
