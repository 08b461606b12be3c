/*
 * Activity observer that, after each activity is created, passes a module name and version string
 * to LibraryViewer and initialises MiniAppJsPluginManager with that activity. Repeated creations
 * do not repeat the work, because init runs it only once until destroy.
 */
package com.brinorix.android.mini_app_js_plugin_manager;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("MiniAppJsPluginManager", "1.0.48");
        MiniAppJsPluginManager.getInstance().init(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
