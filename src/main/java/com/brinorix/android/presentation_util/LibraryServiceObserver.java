/*
 * When a service is created, registers this library with LibraryViewer and initializes
 * PresentationApp with the service, which builds the main presentation and, if enabled, the vice
 * one. Both are torn down before the service is destroyed.
 */
package com.brinorix.android.presentation_util;

import android.app.Service;
import android.util.Log;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * Presentation 处理类
 */
public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("PresentationUtil", "1.0.46");
        // Does nothing if an activity already initialized PresentationApp; in that case only the
        // vice presentation exists.
        PresentationApp.getInstance().init(service);
        Log.i("ServiceObserver", "Presentation init");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        // destroy(service) clears the init flag, so a later init recreates the presentations.
        PresentationApp.getInstance().destroy();
        PresentationApp.getInstance().destroy(service);
        Log.i("ServiceObserver", "Presentation destroy");
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
