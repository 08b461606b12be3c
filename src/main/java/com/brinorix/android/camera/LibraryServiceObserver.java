/*
 * Ties the Cameras lifecycle to service creation and destruction, alongside the activity observer.
 */
package com.brinorix.android.camera;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Camera", "1.0.107");
        // Shares the same init guard as the activity observer, so whichever of the two creates
        // first does the setup.
        Cameras.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        Cameras.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
