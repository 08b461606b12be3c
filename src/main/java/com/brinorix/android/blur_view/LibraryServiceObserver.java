/*
 * Service observer that, after each service is created, registers a library name and version with
 * LibraryViewer. On destroy it only defers to its parent. get returns this observer for
 * IAutoArrow.
 */
package com.brinorix.android.blur_view;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("RealtimeBlurView", "1.2.5");
    }

    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    public ServiceObserver get() {
        return this;
    }
}
