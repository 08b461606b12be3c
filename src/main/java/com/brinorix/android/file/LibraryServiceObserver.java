/*
 * Ties the Files singleton to service lifecycles. Files is initialised after the base observer's
 * afterCreate and destroyed before its beforeDestroy, mirroring the order. Each instance also
 * registers this library with LibraryViewer when it is constructed.
 */
package com.brinorix.android.file;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    {
        LibraryViewer.getInstance().add("File", "1.0.84");
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        Files.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        Files.getInstance().destroy(service);
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
