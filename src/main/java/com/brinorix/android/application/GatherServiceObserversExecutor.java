/*
 * Implements IAutoBow for ServiceObserver items: each item passed to shoot is forwarded unchanged
 * to addServiceObserver on the Applications instance.
 */
package com.brinorix.android.application;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoBow;

public class GatherServiceObserversExecutor implements
        IAutoBow<ServiceObserver> {

    @Override
    public void shoot(ServiceObserver item) {
        Applications.getInstance().addServiceObserver(item);
    }

}
