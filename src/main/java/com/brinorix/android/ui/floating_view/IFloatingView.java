/*
 * Defines a floating view whose setters return the FloatingView so they can be chained. The custom
 * view, layout params, listener and icon can be set before the view is attached, added or removed.
 */
package com.brinorix.android.ui.floating_view;

import android.view.ViewGroup;

public interface IFloatingView {
    FloatingView attach(ViewGroup parent);

    FloatingView detach(ViewGroup parent);

    FloatingView customView(int layoutResId);

    FloatingView customView(FloatingMagnetView view);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MagnetViewListener listener);

    FloatingMagnetView getView();

    // 入参为资源ID(R.drawable.xx)
    FloatingView icon(int resId);

    FloatingView add();

    FloatingView remove();
}
