/*
 * Ties BroadcastManager to the Activity lifecycle. After creation it records the library in
 * LibraryViewer and inits the manager with the Activity. Before destruction it destroys the
 * manager, then calls the superclass. The guarded init means only the first creation after a
 * destroy takes effect.
 */
package com.brinorix.android.broadcast_manager;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver
    implements IAutoArrow<ActivityObserver> {
  @Override
  public void afterCreate(Activity activity) {
    super.afterCreate(activity);
    LibraryViewer.getInstance().add("BroadcastManager", "1.0.18");
    BroadcastManager.getInstance().init(activity);
  }

  @Override
  public void beforeDestroy(Activity activity) {
    BroadcastManager.getInstance().destroy(activity);
    super.beforeDestroy(activity);
  }

  @Override
  public ActivityObserver get() {
    return this;
  }
}
