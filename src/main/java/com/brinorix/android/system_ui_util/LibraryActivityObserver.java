/*
 * Connects activity lifecycle events to the SystemUiUtil singleton. After each activity is
 * created, it records the library name and version and rebinds SystemUiUtil to that activity.
 * Every touch is passed to SystemUiUtil before dispatch, and every resume restarts the delayed
 * hide of the system bars.
 */
package com.brinorix.android.system_ui_util;

import android.app.Activity;
import android.view.MotionEvent;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver
    implements IAutoArrow<ActivityObserver> {
  @Override public ActivityObserver get() {
    return this;
  }

  @Override public void afterCreate(final Activity activity) {
    super.afterCreate(activity);
    LibraryViewer.getInstance().add("SystemUiUtil", "1.0.10");
    SystemUiUtil.getInstance().onCreate(activity);
  }

  @Override public boolean beforeDispatchTouchEvent(final Activity activity, final MotionEvent event) {
    SystemUiUtil.getInstance().onTouch(event);
    return false;
  }

  @Override public void afterResume(final Activity activity) {
    super.afterResume(activity);
    SystemUiUtil.getInstance().onResume();
  }
}
