/*
 * Works like the activity observer but for services. Each service created registers the library
 * and calls MiniAppManager.init. Each one destroyed calls destroy, which lets the next create run
 * init again.
 */
package com.brinorix.android.mini_app_manager;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("MiniAppManager", "1.0.71");
        MiniAppManager.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        MiniAppManager.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
