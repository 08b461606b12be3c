/*
 * Ties the Files singleton to activity lifecycles. Each created activity initialises Files after
 * the base observer's own setup, and each activity being destroyed releases Files before the base
 * teardown, so the calls mirror each other. The instance initializer registers this library with
 * LibraryViewer.
 */
package com.brinorix.android.file;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    {
        LibraryViewer.getInstance().add("File", "1.0.84");
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        Files.getInstance().init(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        Files.getInstance().destroy(activity);
        super.beforeDestroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
