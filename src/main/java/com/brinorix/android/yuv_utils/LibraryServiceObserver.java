/*
 * In its afterCreate hook, after the superclass handling, registers the name YuvUtils and a
 * version string with the LibraryViewer singleton, and returns itself as the ServiceObserver for
 * IAutoArrow.
 */
package com.brinorix.android.yuv_utils;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        
        LibraryViewer.getInstance().add("YuvUtils", "1.0.11");
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
