/*
 * Activity observer that, after each activity is created, registers a library name and version
 * string with LibraryViewer. get returns the observer itself, so IAutoArrow callers receive this
 * instance.
 */
package com.brinorix.android.liandi;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // This runs on every activity creation, so the same entry is added again each time;
        // LibraryViewer decides how repeats are handled.
        LibraryViewer.getInstance().add("LiandiSdk", "1.0.3");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
