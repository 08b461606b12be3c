/*
 * Service-side counterpart of the activity observer: after a service is created it registers the
 * library with LibraryViewer, initializes the Permissions singleton with that service and logs it,
 * while destruction is only logged. get returns this instance as the ServiceObserver.
 */
package com.brinorix.android.permission;

import android.app.Service;
import android.util.Log;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.permission.singleton.Permissions;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Permission",
                "1.0.30");
        Permissions.getInstance().init(service);
        Log.i("PermissionServiceObs", "Presentation init");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        Log.i("PermissionServiceObs", "Presentation destroy");
    }
    @Override
    public ServiceObserver get() {
        return this;
    }
}
