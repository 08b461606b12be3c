package com.brinorix.android.keyboard_util;

import android.app.Activity;
import android.view.MotionEvent;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("KeyboardUtil", "1.0.10");
        KeyboardUtil.getInstance().init(activity);
    }

    @Override
    public boolean beforeDispatchTouchEvent(Activity activity, MotionEvent ev) {
        // The touched activity is tracked, so a touch acts on its own window and not on the most
        // recently created activity's.
        KeyboardUtil.getInstance().init(activity);
        KeyboardUtil.getInstance().onTouch(ev);
        // Always returns false; KeyboardUtil only reads the event.
        return false;
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
