/*
 * Adapts the deprecated ServiceListener to a ServiceObserver with the flag set true, forwarding
 * afterCreate to onServiceCreated and beforeDestroy to onServiceDestroyed.
 */
package com.brinorix.android.application.observer.compat;

import android.app.Service;

import com.brinorix.android.application.ServiceListener;
import com.brinorix.android.application.observer.ServiceObserver;

public class ServiceListenerCompat extends ServiceObserver {

    private final ServiceListener listener;

    public ServiceListenerCompat(ServiceListener listener) {
        super(true);
        this.listener = listener;
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // Called without a null check, so the listener must be non-null.
        listener.onServiceCreated(service);
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        listener.onServiceDestroyed(service);
    }
}
