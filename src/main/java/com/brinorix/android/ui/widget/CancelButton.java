/*
 * Text button styled for cancel actions: white rounded background with a 1 px border, centred text
 * in widget_less_blace_color, and defaults of 14sp text and padding unless the layout sets its
 * own. With an AttributeSet the background is built in code from the buttom radius attribute;
 * without one a drawable resource is used. The text size and padding defaults are applied only
 * where the layout gives none.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class CancelButton extends AppCompatTextView {
    public CancelButton(Context context) {
        super(context);
        init(context, null);
    }

    public CancelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.buttom);
            if (typedArray != null) {
                // The default 3 is used as raw pixels, because getDimensionPixelSize returns the
                // default value unchanged.
                int radius = typedArray.getDimensionPixelSize(R.styleable.buttom_widget_button_radius, 3);
                typedArray.recycle();

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.WHITE);
                drawable.setCornerRadius(radius);
                // A stroke width of 1 is in pixels, not dp, and the border shares its color with
                // the text.
                drawable.setStroke(1, getContext().getResources().getColor(R.color.widget_less_blace_color));
                setBackgroundDrawable(drawable);
            }
        } else {
            // Buttons created in code get the drawable resource instead of a built shape.
            setBackgroundDrawable(getContext().getDrawable(R.drawable.widget_radius_stroke_white_bg));
        }
        setTextColor(getContext().getResources().getColor(R.color.widget_less_blace_color));
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);

        if (attrs != null) {
            TypedArray typedArray1 = context.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
            // android:textSize is read from the layout attributes; null means it was not given, so
            // 14sp is applied.
            String textSize = typedArray1.getString(R.styleable.TextAppearance_android_textSize);
            if (textSize == null) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            typedArray1.recycle();

            // Second lookup, for size and padding; indices 0 to 6 follow this array's order.
            typedArray1 = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.layout_width,
                    android.R.attr.layout_height,
                    android.R.attr.padding,
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingTop,
                    android.R.attr.paddingRight,
                    android.R.attr.paddingBottom,
            });
            int width = typedArray1.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = typedArray1.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Default padding applies only when both dimensions are wrap_content, with a missing
            // one counting as such, and no padding attribute is present.
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                String padding = typedArray1.getString(2);
                String paddingLeft = typedArray1.getString(3);
                String paddingTop = typedArray1.getString(4);
                String paddingRight = typedArray1.getString(5);
                String paddingBottom = typedArray1.getString(6);

                if (padding == null
                        && paddingLeft == null
                        && paddingTop == null
                        && paddingRight == null
                        && paddingBottom == null) {
                    // Horizontal and vertical defaults come from two separate dimension resources,
                    // unlike the single value used by the back and close views.
                    int paddingX = context.getResources().getDimensionPixelSize(R.dimen.widget_padding_horizontal);
                    int paddingY = context.getResources().getDimensionPixelSize(R.dimen.widget_padding_vertical);
                    setPadding(paddingX, paddingY, paddingX, paddingY);
                }
            }
            typedArray1.recycle();
        } else {
            // Buttons created in code always get 14sp and keep whatever padding they already have.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
