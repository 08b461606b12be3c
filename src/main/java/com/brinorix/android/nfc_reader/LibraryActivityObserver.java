/*
 * Drives NfcReader from an activity's lifecycle through ActivityObserver hooks. After create it
 * registers the library name and version with LibraryViewer and calls init; it calls start after
 * resume, stop before pause and destroy before destroy, and it passes each new intent to
 * handleIntent. get returns this observer for IAutoArrow.
 */
package com.brinorix.android.nfc_reader;

import android.app.Activity;
import android.content.Intent;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

  @Override
  public void afterCreate(Activity activity) {
    super.afterCreate(activity);
    LibraryViewer.getInstance().add("NfcReader", "1.0.7");
    NfcReader.getInstance().init(activity);
  }
  @Override
  public void afterResume(Activity activity) {
    super.afterResume(activity);
    NfcReader.getInstance().start();
  }
  @Override
  public void beforePause(Activity activity) {
    super.beforePause(activity);
    NfcReader.getInstance().stop();
  }
  @Override
  public void beforeDestroy(Activity activity) {
    super.beforeDestroy(activity);
    NfcReader.getInstance().destroy(activity);
  }
  @Override
  public void afterNewIntent(Activity activity, Intent intent) {
    super.afterNewIntent(activity, intent);
    NfcReader.getInstance().handleIntent(intent);
  }
  @Override
  public ActivityObserver get() {
    return this;
  }
}
