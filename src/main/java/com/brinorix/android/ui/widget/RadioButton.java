/*
 * Compound view that inflates an image-plus-text layout as its single child. Its text, colour,
 * size and spacing setters act on the inner text view. XML attributes from the widget styleable
 * are applied once at construction. setSelected is forwarded to both inner views so their
 * state-dependent resources switch together, and setInterval expects the text view to sit in a
 * ConstraintLayout.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * description: RadioButton
 */
public class RadioButton extends FrameLayout {

    private ImageView image;
    private TextView contentView;

    public RadioButton(Context context) {
        super(context);
        initView(context, null);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Inflating with a null root and then adding the view keeps the layout's root as a child
        // of this FrameLayout. image and contentView must be found here because every setter uses
        // them.
        View view = inflate(context, R.layout.widget_radio_button, null);
        addView(view);
        image = view.findViewById(R.id.image);
        contentView = view.findViewById(R.id.text);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.widget);
            if (ta != null) {
                String text = ta.getString(R.styleable.widget_widget_text);
                // Text size defaults to 14, applied as dip, and interval defaults to 4, applied as
                // a left margin in pixels. For example, widget_text_size="18" gives 18dp text. A
                // missing widget_text yields null, which shows as empty text.
                int textSize = ta.getInteger(R.styleable.widget_widget_text_size, 14);
                int textInterval = ta.getInteger(R.styleable.widget_widget_text_interval, 4);
                ta.recycle();

                contentView.setText(text);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                setInterval(textInterval);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setSelected(boolean selected) {
        // Selected state is copied to both inner views so that selector drawables and colour lists
        // on them follow this view; invalidate redraws them.
        super.setSelected(selected);
        image.setSelected(selected);
        image.invalidate();
        contentView.setSelected(selected);
        contentView.invalidate();
    }

    /**
     * 设置显示文本
     *
     * @param text 显示文本
     */
    public void setText(String text) {
        contentView.setText(text);
        invalidate();
    }

    /**
     * 设置显示文本颜色
     *
     * @param color 颜色
     */
    public void setTextColor(int color) {
        contentView.setTextColor(color);
        invalidate();
    }

    /**
     * 设置显示文本颜色
     *
     * @param color color
     */
    public void setTextColor(ColorStateList color) {
        contentView.setTextColor(color);
        invalidate();
    }

    /**
     * 设置文本大小
     *
     * @param textSize 大小
     */
    public void setTextSize(int textSize) {
        // The size is always taken as dip, unlike TextView's default unit of sp.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        invalidate();
    }

    /**
     * 设置文本与图片的间距
     *
     * @param interval 间距
     */
    public void setInterval(int interval) {
        // The cast requires the text view's parent in the inflated layout to be a
        // ConstraintLayout; otherwise it throws ClassCastException. Fresh wrap_content params are
        // used only when none are set yet.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        if (params == null) {
            params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        // Only the left margin carries the interval, in pixels, and the top, right and bottom
        // margins are reset to zero.
        params.setMargins(interval, 0, 0,0);
        contentView.setLayoutParams(params);
        invalidate();
    }
}
