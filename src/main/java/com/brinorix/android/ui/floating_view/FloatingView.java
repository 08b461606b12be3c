/*
 * Keeps one floating view and the parent it should live in, and moves the view into or out of that
 * parent. Settings given before add are stored and applied when add first builds the default view;
 * settings given later are also pushed onto the live view. remove takes the view out, notifies the
 * listener through onRemove and drops it, so the next add builds a new one.
 */
package com.brinorix.android.ui.floating_view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds one FloatingMagnetView and puts it into, or takes it out of, a parent view.
 */
public class FloatingView implements IFloatingView {

    private final Context context;
    private FloatingMagnetView floatingView;
    private ViewGroup container;
    private int layoutId = R.layout.floating_view_item;
    private int iconRes;
    private ViewGroup.LayoutParams layoutParams;
    private MagnetViewListener magnetViewListener;

    public FloatingView(Context context) {
        this.context = context;
    }

    /**
     * Bottom start of the parent, with a small margin.
     */
    protected FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        // 13 dp turned into pixels and truncated; at density 2.75 that is 35.75, so 35 px on each
        // side.
        int margin = (int) (13 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    public FloatingView attach(ViewGroup parent) {
        // A null parent leaves both the view and the remembered container as they were.
        if (parent == null) {
            return this;
        }
        // The view leaves any other parent first, since a view can have only one parent; a view
        // already in this parent is left alone.
        if (floatingView != null && floatingView.getParent() != parent) {
            if (floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            parent.addView(floatingView);
        }
        // Remembered even with no view yet, so a later add shows the view here.
        container = parent;
        return this;
    }

    @Override
    public FloatingView detach(ViewGroup parent) {
        if (floatingView != null && parent != null && floatingView.getParent() == parent) {
            parent.removeView(floatingView);
        }
        // The container is forgotten only when it is the one given, so detaching from another
        // parent keeps the current target.
        if (container == parent) {
            container = null;
        }
        return this;
    }

    @Override
    public FloatingView customView(int layoutResId) {
        layoutId = layoutResId;
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView view) {
        floatingView = view;
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        if (floatingView != null) {
            floatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener listener) {
        magnetViewListener = listener;
        if (floatingView != null) {
            floatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return floatingView;
    }

    @Override
    public FloatingView icon(int resId) {
        iconRes = resId;
        if (floatingView != null && resId != 0) {
            floatingView.setIconImage(resId);
        }
        return this;
    }

    /**
     * Creates the view once; it shows when attached.
     */
    @Override
    public FloatingView add() {
        if (floatingView == null) {
            floatingView = new DefaultFloatingMagnetView(context, null, 0, layoutId);
            floatingView.setLayoutParams(layoutParams != null ? layoutParams : getParams());
            floatingView.setMagnetViewListener(magnetViewListener);
            // Reapplies the stored icon now that the view exists; an icon of 0 is skipped there.
            icon(iconRes);
        }
        // With no container yet, attach gets null and the view is built but not shown.
        attach(container);
        return this;
    }

    @Override
    public FloatingView remove() {
        if (floatingView != null) {
            if (floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            floatingView.onRemove();
            floatingView = null;
        }
        return this;
    }
}
