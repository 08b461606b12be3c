/*
 * After each service is created, adds "KeyboardView" and "1.0.29" to the LibraryViewer singleton,
 * and returns itself from get.
 */
package com.brinorix.android.keyboard_view;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("KeyboardView", "1.0.29");
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
