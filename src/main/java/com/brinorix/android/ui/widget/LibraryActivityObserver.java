/*
 * Activity observer whose constructor records the name "Widget" and a version string with
 * LibraryViewer. get returns this same instance for the IAutoArrow contract.
 */
package com.brinorix.android.ui.widget;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * description: LibraryActivityObserver
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("Widget", "1.0.92");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
