/*
 * Does the same library registration for services: after each service is created, it records the
 * JsPlugin name and version with LibraryViewer. beforeDestroy only defers to the base class.
 */
package com.brinorix.android.js_plugin;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public ServiceObserver get() {
        // Returns itself as the observer instance for auto-injection.
        return this;
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);

        LibraryViewer.getInstance().add("JsPlugin", "1.0.49");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }
}
