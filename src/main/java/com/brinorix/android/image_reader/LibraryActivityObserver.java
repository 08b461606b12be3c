/*
 * When constructed, adds this library's version and the GIF library's version to LibraryViewer. It
 * also registers ImageFileOpener for GIF, JPEG, PNG and two BMP MIME types. get returns the
 * observer itself. LibraryServiceObserver makes the same calls, so constructing both runs every
 * registration twice.
 */
package com.brinorix.android.image_reader;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    public LibraryActivityObserver() {
        LibraryViewer.getInstance().add("ImageReader", BuildConfig.LIB_VERSION_NAME);
        LibraryViewer.getInstance().add("pl.droidsonroids.gif:android-gif-drawable", BuildConfig.LIB_GIF_VERSION_NAME);

        FilesUi.getInstance().registerOpener("image/gif", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/jpeg", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/png", ImageFileOpener.getInstance());
        FilesUi.getInstance().registerOpener("image/bmp", ImageFileOpener.getInstance());
        // BMP files are reported under either "image/bmp" or "image/x-ms-bmp", so both strings are
        // mapped to the same opener.
        FilesUi.getInstance().registerOpener("image/x-ms-bmp", ImageFileOpener.getInstance());
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
