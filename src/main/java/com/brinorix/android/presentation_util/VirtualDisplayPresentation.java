/*
 * Hosts a full-screen transparent SurfaceView in a presentation window on a given display and
 * reports the surface's creation and destruction through Callback, so the owner can render another
 * display into it. Touch events reaching the window are not handled by its views but handed to the
 * OnTouchListener set by setTouchListener. The callback and listener can be replaced or cleared at
 * any time; with null values, surface events go unreported and touches go unhandled.
 */
package com.brinorix.android.presentation_util;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

class VirtualDisplayPresentation extends Presentation {
    public interface Callback {
        void onCreated(SurfaceView surfaceView);
        void onDestroyed(SurfaceView surfaceView);
    }

    private SurfaceView surfaceView;
    private Callback callback;
    private OnTouchListener onTouchListener;

    /**
     * Forwards the surface life cycle with the view rather than the holder; size changes are
     * ignored.
     */
    private final SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if(callback != null) {
                callback.onCreated(surfaceView);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if(callback != null) {
                callback.onDestroyed(surfaceView);
            }
        }
    };

    public VirtualDisplayPresentation(Context context, Display display) {
        super(context,
                display,
                R.style.presentation_util_AppTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if(window != null) {
            // Not focusable, so this window never takes input focus or the keyboard from other
            // windows.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            if(window.getDecorView() != null) {
                // #Service
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // the surface view is created only once
        if(surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Removing first keeps the callback registered only once.
            surfaceView.getHolder().removeCallback(surfaceHolderCallback);
            surfaceView.getHolder().addCallback(surfaceHolderCallback);

            // Placed on top with a transparent pixel format, the surface draws above the window
            // and lets its transparent areas show what lies beneath.
            surfaceView.setZOrderOnTop(true);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

            setContentView(surfaceView);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Does not call super, so the window's own views never see touches; returns false when no
        // listener is set.
        return this.onTouchListener != null && this.onTouchListener.onTouch(event);
    }
}
