/*
 * Registers the name ImageLoader with its version string in LibraryViewer when constructed; get
 * returns this same instance as its ServiceObserver.
 */
package com.brinorix.android.image_loader;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public ServiceObserver get() {
        return this;
    }

    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("ImageLoader", "1.0.18");
    }
}
