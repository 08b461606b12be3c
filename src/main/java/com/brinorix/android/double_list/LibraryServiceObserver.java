/*
 * Adds the pair DoubleList, 1.0.92 to the LibraryViewer singleton each time a service is created,
 * after the base observer's own afterCreate; beforeDestroy only hands on to the base class.
 */
package com.brinorix.android.double_list;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("DoubleList", "1.0.92");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    /**
     * Returns this same observer as the ServiceObserver that IAutoArrow asks for.
     */
    @Override
    public ServiceObserver get() {
        return this;
    }
}
