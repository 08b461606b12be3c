/*
 * Ties the client library to an Android Service's lifecycle. After creation it adds a
 * ServiceClient entry to LibraryViewer and calls init on the Services singleton with the service;
 * before destruction it calls destroy on that singleton.
 */
package com.brinorix.android.service_client;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver>
{

    public void afterCreate(Service service)
    {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("ServiceClient", "1.0.62");
        Services.getInstance().init(service);
    }

    public void beforeDestroy(Service service)
    {
        super.beforeDestroy(service);
        Services.getInstance().destroy(service);
    }

    public ServiceObserver get()
    {
        return this;
    }
}
