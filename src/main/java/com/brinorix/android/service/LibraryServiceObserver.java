/*
 * Links a Service's lifecycle to the ServiceManager singleton. After creation it initialises the
 * manager, which runs onCreate on the gathered pieces; the manager decides binding and rebinding
 * from the intent; before destruction the manager is torn down. Only the first create reaches the
 * pieces, because ServiceManager's init ignores repeats until destroy.
 */
package com.brinorix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Service", "1.0.58");
        System.out.println("service create " + service);
        ServiceManager.getInstance().init(service);
    }

    @Override
    public IBinder onBind(Service service, Intent intent) {
        System.out.println("service onBind " + intent);
        // Returns the control binder only for intents whose action is
        // "com.brinorix.android.service", and null otherwise.
        return ServiceManager.getInstance().onBind(intent);
    }

    @Override
    public boolean onRebind(Service service, Intent intent) {
        System.out.println("service onRebind " + intent);
        return ServiceManager.getInstance().onRebind(intent);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        System.out.println("service destroy " + service);
        ServiceManager.getInstance().destroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
