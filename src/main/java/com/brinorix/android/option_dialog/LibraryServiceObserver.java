/*
 * Service observer that registers an OptionDialog entry with the LibraryViewer singleton after
 * each service is created, and returns itself through IAutoArrow's get. beforeDestroy only passes
 * the call on to the base class.
 */
package com.brinorix.android.option_dialog;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("OptionDialog", "1.0.92");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }

}
