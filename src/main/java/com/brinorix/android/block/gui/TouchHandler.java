/*
 * Forwards each touch event to a weakly held FloatingMagnetView and turns a short press into a
 * click. ACTION_DOWN records the time. On ACTION_UP, isOnClickEvent checks that under 150 ms have
 * passed since then, and dealClickEvent calls the listener if one is set.
 */
package com.brinorix.android.block.gui;

import android.view.MotionEvent;
import android.view.View;

import com.brinorix.android.ui.floating_view.FloatingMagnetView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class TouchHandler implements View.OnTouchListener {
    protected long mLastTouchDownTime;
    protected ClickListener listener;
    /**
     * Held weakly so the handler does not keep the view alive. Once the view is collected, events
     * are no longer forwarded but can still produce clicks.
     */
    private final Reference<FloatingMagnetView> view;

    public TouchHandler(FloatingMagnetView view, ClickListener listener) {
        this.view = new WeakReference<>(view);
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null == event) {
            return false;
        }
        FloatingMagnetView floatingMagnetView = view.get();
        if (floatingMagnetView != null) {
            floatingMagnetView.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchDownTime = System.currentTimeMillis();
                // Returning true for DOWN claims the gesture, so later MOVE and UP events are
                // delivered to this listener.
                return true;
            case MotionEvent.ACTION_UP:
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    protected void dealClickEvent() {
        if (listener != null) {
            listener.onClick();
        }
    }

    protected boolean isOnClickEvent() {
        // Down at 1000 ms and up at 1120 ms gives 120, which is a click; up at 1150 gives 150,
        // which is not. Finger movement is not checked.
        return System.currentTimeMillis() - mLastTouchDownTime < 150;
    }


    interface ClickListener {
        void onClick();
    }
}
