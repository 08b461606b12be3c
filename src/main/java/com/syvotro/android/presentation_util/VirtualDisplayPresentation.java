/*
 * A Presentation that fills its display with a single SurfaceView and reports the surface being
 * created and destroyed through an optional Callback. Every touch goes to an optional listener
 * instead of normal view dispatch, and the window is made non-focusable.
 */
package com.syvotro.android.presentation_util;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public class VirtualDisplayPresentation extends Presentation {
    private SurfaceView surfaceView;
    /**
     * This field is read each time a surface event fires, so a callback set after onCreate still
     * gets notified, but it only sees onCreated if it is set before the surface exists.
     */
    private Callback callback;
    private OnTouchListener onTouchListener;

    public VirtualDisplayPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // The presentation window does not take input focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        surfaceView = new SurfaceView(getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if(callback != null) {
                    callback.onCreated(surfaceView);
                }
            }

            // Size and format changes are not reported to the callback.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if(callback != null) {
                    callback.onDestroyed(surfaceView);
                }
            }
        });
        setContentView(surfaceView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // super.dispatchTouchEvent is never called, so views inside the presentation never receive
        // touches. The listener's return value becomes the result, and without a listener every
        // event reports as unhandled.
        if(onTouchListener != null) {
            return onTouchListener.onTouch(ev);
        }
        return false;
    }

    /**
     * onCreated and onDestroyed receive the same SurfaceView each time, and it is the one the
     * content was built from.
     */
    public interface Callback {
        void onCreated(SurfaceView surfaceView);
        void onDestroyed(SurfaceView surfaceView);
    }

    public interface OnTouchListener {
        boolean onTouch(MotionEvent event);
    }
}
