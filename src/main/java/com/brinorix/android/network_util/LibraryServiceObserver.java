/*
 * The service counterpart of the activity observer records the library with LibraryViewer on
 * construction. Once a service is created, it passes the service's application context to Networks
 * so connectivity checks have a context.
 */
package com.brinorix.android.network_util;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver>{
    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("NetworkUtil", "1.0.9");
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        Networks.getInstance().init(service.getApplicationContext());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
