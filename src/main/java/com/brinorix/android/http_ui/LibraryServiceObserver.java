package com.brinorix.android.http_ui;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.http.HttpTools;

/**
 * Service hook for the Http screens, the same as the activity one.
 */
public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        HttpTools.getInstance().setUi(new DefaultHttpUi());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
