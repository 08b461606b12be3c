/*
 * A Presentation shown on a secondary Display with the library's theme. Its content is a single
 * FrameLayout that fills the window, and callers fill it through getRootView. Each touch goes
 * first to an optional OnTouchListener, which can consume it. Otherwise PresentationKeyboardUtil
 * sees the event before normal dispatch.
 */
package com.brinorix.android.presentation_util;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * <p>
 * Presentation 基类
 * <p/>
 */
public class BasePresentation extends Presentation {

    private ViewGroup rootView;
    private OnTouchListener onTouchListener;

    public BasePresentation(Context context, Display display) {
        super(context, display, R.style.presentation_util_AppTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only above API 26 is the window made non-focusable, so it never takes input focus from
        // other windows; its decor is also made transparent there.
        if (Build.VERSION.SDK_INT > 26) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                if (window.getDecorView() != null) {
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        PresentationKeyboardUtil.getInstance().init(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true return from the listener ends handling here, so neither the keyboard helper nor
        // the superclass sees the event.
        if (onTouchListener != null && onTouchListener.onTouch(ev)) {
            return true;
        }
        // init is repeated on every touch, before onTouch receives the event.
        PresentationKeyboardUtil.getInstance().init(this);
        PresentationKeyboardUtil.getInstance().onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchEventHandler(OnTouchListener listener) {
        onTouchListener = listener;
    }

    /**
     * Reads the context's theme id by calling getThemeResId reflectively; any reflection or cast
     * failure leaves the result at 0.
     */
    private static int getThemeId(Context context) {
        int resId = 0;
        try {
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            resId = (Integer) method.invoke(context);
        } catch (Exception ignore) {
        }

        return resId;
    }
}
