/*
 * After each activity creation, records NewLandSDK with LibraryViewer; get returns this observer
 * itself.
 */
package com.brinorix.android.newland;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>{
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // This runs on every activity creation, unlike the network observers, which record once in
        // their constructors.
        LibraryViewer.getInstance().add("NewLandSDK", "1.0.2");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
