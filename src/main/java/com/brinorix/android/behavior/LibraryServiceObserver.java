/*
 * A service lifecycle hook for the behavior library. After a service is created, it registers
 * "Behavior" and its version with LibraryViewer and initialises RoomBehaviorGateway; get returns
 * the observer itself.
 */
package com.brinorix.android.behavior;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.behavior.repository.RoomBehaviorGateway;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service target) {
        super.afterCreate(target);
        LibraryViewer.getInstance().add("Behavior", "1.0.13");
        RoomBehaviorGateway.getInstance().init();
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
