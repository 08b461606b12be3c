/*
 * Service counterpart of the activity observer. After a service is created, it passes the same
 * module name and version to LibraryViewer and initialises MiniAppJsPluginManager with the
 * service. beforeDestroy only delegates to the superclass and does not destroy the manager.
 */
package com.brinorix.android.mini_app_js_plugin_manager;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {


    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("MiniAppJsPluginManager", "1.0.48");
        MiniAppJsPluginManager.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
