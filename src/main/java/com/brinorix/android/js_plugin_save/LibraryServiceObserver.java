/*
 * Adds the same "JsPluginSave" and "1.0.4" pair to LibraryViewer after each service is created. It
 * returns itself from get.
 */
package com.brinorix.android.js_plugin_save;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("JsPluginSave", "1.0.4");
    }

    /**
     * Adds nothing to the base class's behaviour before a service is destroyed.
     */
    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
