/*
 * Service observer whose constructor records the name "Widget" and a version string with
 * LibraryViewer. get returns this same instance for the IAutoArrow contract.
 */
package com.brinorix.android.ui.widget;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * description: LibraryServiceObserver
 */
public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("Widget", "1.0.92");
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
