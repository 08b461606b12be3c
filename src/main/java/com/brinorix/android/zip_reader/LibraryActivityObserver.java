/*
 * Registers the zip reader when constructed. It records the library name and version with
 * LibraryViewer, and makes ZipFileOpener the FilesUi opener for both zip MIME types.
 */
package com.brinorix.android.zip_reader;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance()
                .add("ZipReader", "1.0.78");
        FilesUi.getInstance()
                .registerOpener("application/x-zip", ZipFileOpener.getInstance());
        FilesUi.getInstance()
                .registerOpener("application/zip", ZipFileOpener.getInstance());
    }

    @Override
    public ActivityObserver get() {
        // Returns this same object as the ActivityObserver to be injected.
        return this;
    }
}
