/*
 * Ties MiniAppManager to activity lifecycles. After each create it registers the library and calls
 * init, and before each destroy it calls destroy. Because init is guarded, only the first create
 * in a cycle does the setup.
 */
package com.brinorix.android.mini_app_manager;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("MiniAppManager", "1.0.71");
        MiniAppManager.getInstance().init(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        MiniAppManager.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
