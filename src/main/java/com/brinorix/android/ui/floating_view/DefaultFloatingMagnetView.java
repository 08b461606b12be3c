/*
 * A floating magnet view that inflates a layout into itself and keeps that layout's icon ImageView
 * so its image can be changed later. Text passed to it is ignored.
 */
package com.brinorix.android.ui.floating_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DefaultFloatingMagnetView extends FloatingMagnetView {

    private final ImageView mIcon;

    public DefaultFloatingMagnetView(Context context) {
        this(context, null);
    }

    public DefaultFloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        // When no layout is given, floating_view_item is used.
        this(context, attrs, defStyleAttr, R.layout.floating_view_item);
    }

    public DefaultFloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr, int layoutResId) {
        super(context, attrs, defStyleAttr);
        // The parent's init runs before the layout is inflated.
        init();

        inflate(context, layoutResId, this);
        // mIcon stays null if the layout has no view with id icon, which setIconImage allows for.
        mIcon = findViewById(R.id.icon);
    }

    @Override
    public void setIconImage(int resId) {
        if (mIcon != null) {
            mIcon.setImageResource(resId);
        }
    }

    @Override
    public void setText(String text) {
    }
}
