/*
 * Sets a fixed label, centred and without font padding. If the layout keeps both dimensions at
 * wrap_content and gives no padding attribute, it adds one default padding on every side.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class CloseView extends FontView {
    public CloseView(Context context) {
        super(context);
        init(context, null);
    }

    public CloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setText("关闭");
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);

        // Code-created views skip the attribute lookup and get no default padding.
        if (attrs != null) {
            // The indices 0 to 6 used below match this array's order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.layout_width,
                    android.R.attr.layout_height,
                    android.R.attr.padding,
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingTop,
                    android.R.attr.paddingRight,
                    android.R.attr.paddingBottom,
            });
            // Unset width or height falls back to WRAP_CONTENT, so any explicit size, match_parent
            // included, leaves the padding alone.
            int width = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // A null from getString means the attribute is absent; any given padding, even
                // zero, keeps the layout's own values.
                String padding = typedArray.getString(2);
                String paddingLeft = typedArray.getString(3);
                String paddingTop = typedArray.getString(4);
                String paddingRight = typedArray.getString(5);
                String paddingBottom = typedArray.getString(6);

                if (padding == null
                        && paddingLeft == null
                        && paddingTop == null
                        && paddingRight == null
                        && paddingBottom == null) {
                    // One dimension, widget_padding_horizontal, is used for all four sides.
                    int paddingXY = context.getResources().getDimensionPixelSize(R.dimen.widget_padding_horizontal);
                    setPadding(paddingXY, paddingXY, paddingXY, paddingXY);
                }
            }
            typedArray.recycle();
        }
    }
}
