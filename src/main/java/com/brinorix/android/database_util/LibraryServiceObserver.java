/*
 * Hooks into service creation: after the base afterCreate runs, it records this library's fixed
 * name and version label with the shared LibraryViewer instance, and get hands back the observer
 * itself for IAutoArrow.
 */
package com.brinorix.android.database_util;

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
        LibraryViewer.getInstance().add("DatabaseUtil", "1.0.16");
    }
}
