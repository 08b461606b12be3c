/*
 * Records the cipher library's name and version with LibraryViewer each time an instance is built,
 * and returns itself as the ServiceObserver through get.
 */
package com.brinorix.android.cipher;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * LibraryObserver
 */
public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("Cipher", "1.0.18");
    }

    @Override
    public ServiceObserver get() {
        return this;
    }

}
