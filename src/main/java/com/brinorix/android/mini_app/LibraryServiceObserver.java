/*
 * Registers the "MiniApp" library with LibraryViewer after each observed service is created, the
 * same entry the activity observer adds. Destroying a service only runs the base observer's
 * behavior. get hands back this instance as the ServiceObserver for IAutoArrow.
 */
package com.brinorix.android.mini_app;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("MiniApp", "1.0.71");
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
