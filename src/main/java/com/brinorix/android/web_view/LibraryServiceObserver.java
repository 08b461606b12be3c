/*
 * Service lifecycle hook that, after each service is created, initializes the shared factory
 * registry and records this library's version.
 */
package com.brinorix.android.web_view;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        WebViewFactoryCenter.getInstance().init(service);
        LibraryViewer.getInstance().add("WebView", "1.0.47");
    }

    @Override
    public void beforeDestroy(Service service) {
        // The registry is left initialized when a service stops; only the superclass step runs
        // here.
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
