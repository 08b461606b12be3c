/*
 * Does for a service what LibraryActivityObserver does for an activity, but only at creation and
 * destruction: afterCreate registers the Block library with LibraryViewer and initialises Boxes
 * with the service, and beforeDestroy calls Boxes.onDestroy.
 */
package com.brinorix.android.block;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {


    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Block", "1.0.67");
        Boxes.getInstance().init(service);
    }


    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
        Boxes.getInstance().onDestroy();
    }

    @Override
    public ServiceObserver get() {
        return this;
    }

}
