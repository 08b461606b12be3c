/*
 * Service-side twin of LibraryActivityObserver. When constructed, it adds the library and GIF
 * library versions to LibraryViewer and points the GIF, JPEG, PNG and both BMP MIME types at the
 * shared ImageFileOpener. get hands back this observer.
 */
package com.brinorix.android.image_reader;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("ImageReader", BuildConfig.LIB_VERSION_NAME);
        LibraryViewer.getInstance().add("pl.droidsonroids.gif:android-gif-drawable", BuildConfig.LIB_GIF_VERSION_NAME);

        // These registrations repeat the activity observer's, so the one opener instance ends up
        // registered for each type whichever observer is constructed.
        FilesUi.getInstance().registerOpener("image/gif", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/jpeg", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/png", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/bmp", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/x-ms-bmp", ImageFileOpener.getInstance());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
