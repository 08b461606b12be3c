/*
 * Service observer that registers the same library name and version with LibraryViewer after each
 * service is created. beforeDestroy only defers to the superclass. get hands this instance to
 * IAutoArrow callers.
 */
package com.brinorix.android.liandi;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // The entry is added again on each service creation, so repeats depend on LibraryViewer's
        // handling.
        LibraryViewer.getInstance().add("LiandiSdk", "1.0.3");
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
