/*
 * Ties the manager to an activity's lifecycle. After creation it registers the library with the
 * viewer, gathers plugins, initializes the manager and then the plugins. Before destruction it
 * destroys the plugins, then the manager, which empties the registry.
 */
package com.brinorix.android.js_plugin_manager;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("JsPluginManager", "1.0.49");
        JsPluginCollector jsPluginCollector = new JsPluginCollector();
        // Gathering must come first, because initPlugins only sees plugins already added.
        jsPluginCollector.gatherJsPlugins();
        JsPluginManager.getInstance().init(activity);
        JsPluginManager.getInstance().initPlugins(activity);

    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        JsPluginManager.getInstance().destroyPlugins(activity);
        // This must follow destroyPlugins: manager destruction clears the registry, so reversing
        // the two would leave no plugins to destroy.
        JsPluginManager.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
