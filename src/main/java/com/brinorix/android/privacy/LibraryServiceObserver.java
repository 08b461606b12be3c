/*
 * Service hook that, after each service is created, registers the Privacy library with the library
 * viewer and passes the service to Privacy.init. Because init acts only once until destroy, only
 * the first call stores its context.
 */
package com.brinorix.android.privacy;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Privacy", "1.0.5");
        Privacy.getInstance().init(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
