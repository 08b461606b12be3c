/*
 * After each service is created, records the SystemUiUtil library name and version with
 * LibraryViewer. It does nothing else to the service or to the system UI.
 */
package com.brinorix.android.system_ui_util;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver
    implements IAutoArrow<ServiceObserver> {
  @Override public ServiceObserver get() {
    return this;
  }

  @Override public void afterCreate(final Service service) {
    super.afterCreate(service);
    LibraryViewer.getInstance().add("SystemUiUtil", "1.0.10");
  }
}
