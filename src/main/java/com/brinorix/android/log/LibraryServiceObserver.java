/*
 * After each service is created, records the "Log" library name and version with LibraryViewer and
 * initialises the Logs singleton with the application context rather than the service itself.
 */
package com.brinorix.android.log;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.log.singleton.Logs;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Log", "1.0.47");
        Logs.get().init(service.getApplicationContext());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
