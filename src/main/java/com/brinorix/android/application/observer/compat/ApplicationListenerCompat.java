/*
 * Adapts an ApplicationListener to an ApplicationObserver with the flag set true, forwarding only
 * afterCreate to onApplicationCreated.
 */
package com.brinorix.android.application.observer.compat;

import android.app.Application;

import com.brinorix.android.application.ApplicationListener;
import com.brinorix.android.application.observer.ApplicationObserver;

public class ApplicationListenerCompat extends ApplicationObserver {

    private final ApplicationListener listener;

    public ApplicationListenerCompat(ApplicationListener listener) {
        super(true);
        this.listener = listener;
    }

    @Override
    public void afterCreate(Application application) {
        super.afterCreate(application);
        // A null listener is accepted at construction and simply skipped here.
        if (null != listener) {
            listener.onApplicationCreated(application);
        }
    }
}
