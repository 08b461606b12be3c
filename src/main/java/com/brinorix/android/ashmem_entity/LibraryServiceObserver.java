/*
 * Service lifecycle observer that, in afterCreate, passes this library's name and version string
 * to the LibraryViewer singleton. Its destroy hook only defers to the superclass, and get returns
 * the observer itself.
 */
package com.brinorix.android.ashmem_entity;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("AshmemEntity","1.0.32");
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
