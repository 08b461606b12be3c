/*
 * Records the library with LibraryViewer and initializes AppHelper when a service is created. It
 * destroys AppHelper before the service is destroyed, whatever the activity count, which empties
 * all menus.
 */
package com.brinorix.android.app_helper;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("AppHelper", "1.0.19");
        AppHelper.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        AppHelper.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
