/*
 * Service-side counterpart of the activity observer. Its constructor records the TextReader
 * version and registers TextFileOpener for plain text and JSON, repeating this for each instance.
 */
package com.brinorix.android.text_reader;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file_ui.FilesUi;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver
    implements IAutoArrow<ServiceObserver> {
  @Override public ServiceObserver get() {
    return this;
  }

  public LibraryServiceObserver() {
    LibraryViewer.getInstance().add("TextReader", "1.0.78");
    FilesUi.getInstance().registerOpener("text/plain", TextFileOpener.getInstance());
    FilesUi.getInstance().registerOpener("application/json", TextFileOpener.getInstance());
  }
}
