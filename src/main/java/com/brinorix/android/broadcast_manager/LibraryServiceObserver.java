/*
 * Ties BroadcastManager to the Service lifecycle, like the Activity observer. On destruction,
 * however, it calls the superclass first and then destroys the manager. The guarded init and
 * destroy make repeated calls no-ops.
 */
package com.brinorix.android.broadcast_manager;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
  @Override
  public void afterCreate(Service service) {
    super.afterCreate(service);
    LibraryViewer.getInstance().add("BroadcastManager", "1.0.18");
    BroadcastManager.getInstance().init(service);
  }

  @Override
  public void beforeDestroy(Service service) {
    super.beforeDestroy(service);
    BroadcastManager.getInstance().destroy(service);
  }

  @Override
  public ServiceObserver get() {
    return this;
  }
}
