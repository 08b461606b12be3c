/*
 * Service observer that returns itself from get and, after each service is created, passes the
 * name ReflectUtil and a version string to the LibraryViewer singleton; before destruction it only
 * defers to the superclass.
 */
package com.brinorix.android.reflect_util;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public ServiceObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("ReflectUtil", "1.0.17");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }
}
