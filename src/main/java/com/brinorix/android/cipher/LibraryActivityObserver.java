/*
 * Records the cipher library's name and version with LibraryViewer each time an instance is built,
 * and returns itself as the ActivityObserver through get.
 */
package com.brinorix.android.cipher;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * LibraryObserver
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("Cipher", "1.0.18");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
