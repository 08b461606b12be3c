/*
 * Hooks into activity creation: after the base afterCreate runs, it records this library's fixed
 * name and version label with the shared LibraryViewer instance, and get hands back the observer
 * itself for IAutoArrow.
 */
package com.brinorix.android.database_util;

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
        LibraryViewer.getInstance().add("DatabaseUtil", "1.0.16");
    }
}
