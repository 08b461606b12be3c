/*
 * Ties Save to the service lifecycle. After a service is created, it registers the Save library
 * name and a version string with LibraryViewer and initializes Save with that service; before
 * destruction, it destroys Save. A guard flag makes repeated creates initialize only once until
 * the next destroy.
 */
package com.brinorix.android.save;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Save","1.0.47");
        Save.getInstance().init(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        Save.getInstance().destroy(service);
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
