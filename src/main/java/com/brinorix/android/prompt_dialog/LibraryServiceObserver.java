/*
 * Service hook that records the PromptDialog library entry with the library viewer after each
 * service is created. The destroy override only defers to the superclass.
 */
package com.brinorix.android.prompt_dialog;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("PromptDialog", "1.0.92");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    /**
     * Returns itself as the instance provided through IAutoArrow.
     */
    @Override
    public ServiceObserver get() {
        return this;
    }
}
