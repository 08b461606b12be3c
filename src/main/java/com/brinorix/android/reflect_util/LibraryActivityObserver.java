/*
 * Activity observer that hands itself out through get and, after each activity is created, passes
 * the name ReflectUtil and a version string to the LibraryViewer singleton.
 */
package com.brinorix.android.reflect_util;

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
        LibraryViewer.getInstance().add("ReflectUtil", "1.0.17");
    }
}
