/*
 * Registers the name ImageLoader with its version string in LibraryViewer when constructed; get
 * returns this same instance as its ActivityObserver.
 */
package com.brinorix.android.image_loader;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public ActivityObserver get() {
        return this;
    }

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("ImageLoader", "1.0.18");
    }
}
