/*
 * Ties the Cameras lifecycle to activity creation and destruction, and lists the camera library
 * name in LibraryViewer.
 */
package com.brinorix.android.camera;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Camera", "1.0.107");
        // When activities are created one after another, only the first init does work; the first
        // beforeDestroy tears Cameras down, and a later create initializes it again.
        Cameras.getInstance().init(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        Cameras.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
