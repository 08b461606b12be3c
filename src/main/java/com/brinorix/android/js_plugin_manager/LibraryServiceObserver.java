/*
 * Same lifecycle wiring as the activity observer, driven by a service. Plugins are gathered and
 * initialized after the service is created. Before the service is destroyed, they are destroyed
 * ahead of the manager clearing its registry.
 */
package com.brinorix.android.js_plugin_manager;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("JsPluginManager", "1.0.49");
        JsPluginCollector jsPluginCollector = new JsPluginCollector();
        jsPluginCollector.gatherJsPlugins();
        // Plugins are already gathered here, so initPlugins below sees all of them.
        JsPluginManager.getInstance().init(service);
        JsPluginManager.getInstance().initPlugins(service);

    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        JsPluginManager.getInstance().destroyPlugins(service);
        JsPluginManager.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
