/*
 * When an activity is created this records the library in the library viewer and installs the
 * default view as the display for shared-memory files; before the activity is destroyed it tears
 * that view's initialization down.
 */
package com.brinorix.android.ashmem_ui;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.ashmem_entity.AshmemUi;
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
        LibraryViewer.getInstance().add("AshmemUi", "1.0.32");
        // The view is initialized before it is handed to AshmemUi; after the first activity, init
        // returns early.
        DefaultAshmemView.getInstance().init(activity);
        AshmemUi.getInstance().setView(DefaultAshmemView.getInstance());
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        // Resets the view's context and flag; the view stays set on AshmemUi.
        DefaultAshmemView.getInstance().destroy(activity);
    }
}
