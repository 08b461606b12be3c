/*
 * On every service creation, registers this library with LibraryViewer under a name and version
 * string and installs the DefaultAppHelperUi singleton as AppHelper's UI. This matches the
 * activity observer, so the UI is set whichever component starts first.
 */
package com.brinorix.android.app_helper_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("AppHelperUi", "1.0.19");
        AppHelper.getInstance().setUi(DefaultAppHelperUi.getInstance());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
