/*
 * Activity lifecycle observer that, in afterCreate, passes this library's name and version string
 * to the LibraryViewer singleton. Its destroy hook only defers to the superclass, and get returns
 * the observer itself.
 */
package com.brinorix.android.ashmem_entity;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("AshmemEntity","1.0.32");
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
