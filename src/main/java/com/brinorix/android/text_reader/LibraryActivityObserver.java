/*
 * In its constructor, records the TextReader library name and version and registers TextFileOpener
 * for plain text and JSON MIME types. Each new instance repeats these registrations.
 */
package com.brinorix.android.text_reader;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver
    implements IAutoArrow<ActivityObserver> {
  @Override public ActivityObserver get() {
    return this;
  }

  public LibraryActivityObserver() {
    LibraryViewer.getInstance().add("TextReader", "1.0.78");
    FilesUi.getInstance().registerOpener("text/plain", TextFileOpener.getInstance());
    FilesUi.getInstance().registerOpener("application/json", TextFileOpener.getInstance());
  }
}
