/*
 * Hooks into a service's lifecycle for the Ashmem UI. After the service is created, it registers
 * the "AshmemUi" library and its version with LibraryViewer, initialises the DefaultAshmemView
 * singleton with the service, and gives that view to AshmemUi. Before the service is destroyed, it
 * tears the view down.
 */
package com.brinorix.android.ashmem_ui;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.ashmem_entity.AshmemUi;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service target) {
        super.afterCreate(target);
        LibraryViewer.getInstance().add("AshmemUi", "1.0.32");
        DefaultAshmemView.getInstance().init(target);
        // This runs after init, so AshmemUi receives a view that is already initialised with this
        // service.
        AshmemUi.getInstance().setView(DefaultAshmemView.getInstance());
    }

    @Override
    public void beforeDestroy(Service target) {
        super.beforeDestroy(target);
        DefaultAshmemView.getInstance().destroy(target);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
