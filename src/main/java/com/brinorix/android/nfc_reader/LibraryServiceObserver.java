/*
 * After a service is created, registers the NfcReader name and version with LibraryViewer, without
 * touching the reader. get returns this observer for IAutoArrow.
 */
package com.brinorix.android.nfc_reader;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

  @Override
  public void afterCreate(Service service) {
    super.afterCreate(service);
    LibraryViewer.getInstance().add("NfcReader", "1.0.7");
  }
  @Override
  public ServiceObserver get() {
    return this;
  }
}
