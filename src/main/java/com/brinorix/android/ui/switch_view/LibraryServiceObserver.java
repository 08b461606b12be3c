/*
 * Service lifecycle observer that, after the superclass's afterCreate hook, adds the name
 * "SwitchView" and a version string to the LibraryViewer singleton; beforeDestroy only delegates
 * to the superclass.
 */
package com.brinorix.android.ui.switch_view;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("SwitchView", "1.0.92");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        // Returns this same instance, so IAutoArrow.get() yields the observer itself rather than a
        // new object.
        return this;
    }
}
