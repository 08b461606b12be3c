/*
 * Does the same registration as the activity observer but on service creation: records this
 * library's name and version with LibraryViewer and adds a new WebkitFactory to
 * WebViewFactoryCenter.
 */
package com.brinorix.android.web_view_webkit;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.web_view.WebViewFactoryCenter;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public ServiceObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);

        LibraryViewer.getInstance().add("WebViewWebkit", "1.0.47");

        WebViewFactoryCenter.getInstance().addFactory(new WebkitFactory());
    }

}
