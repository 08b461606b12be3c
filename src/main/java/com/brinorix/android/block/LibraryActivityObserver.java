/*
 * Ties an activity's lifecycle to the Boxes singleton. Creation registers the Block library with
 * LibraryViewer and initialises Boxes with the activity, and resume, pause and destroy are
 * forwarded. Back presses and key events go to Boxes, whose answer is returned, and get returns
 * the observer itself for IAutoArrow.
 */
package com.brinorix.android.block;

import android.app.Activity;
import android.view.KeyEvent;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.log.singleton.Logs;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {


    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Block", "1.0.67");
        Boxes.getInstance().init(activity);
    }


    @Override
    public void afterResume(Activity activity) {
        super.afterResume(activity);
        Boxes.getInstance().onResume();
    }

    @Override
    public void beforePause(Activity activity) {
        super.beforePause(activity);
        Boxes.getInstance().onPause();
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        Boxes.getInstance().onDestroy();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return Boxes.getInstance().onBackPressed();
    }

    @Override
    public boolean beforeDispatchKeyEvent(Activity activity, KeyEvent event) {
        // Every key code is logged at error level before dispatch.
        Logs.get().e("textInput :beforeDispatchKeyEvent:"+event.getKeyCode());
        return Boxes.getInstance().dispatchKeyEvent(event);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
