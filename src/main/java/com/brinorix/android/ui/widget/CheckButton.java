/*
 * Selectable text label whose text color follows its selected state and which reports changes to
 * an OnCheckChangeListener. Each tap calls reverseSelected, which goes through the overridden
 * setSelected; that override recolors the text and notifies the listener only when the state
 * actually changes. The initial state and both colors can come from layout attributes.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class CheckButton extends FontView {

    private OnCheckChangeListener onCheckChangeListener;
    /**
     * Text colors for the selected and unselected states; defaults come from resources and can be
     * replaced by widget attributes.
     */
    private int selectedColor;
    private int normalColor;

    public CheckButton(Context context) {
        super(context);
        init(context, null);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setText("正确");
        selectedColor = ContextCompat.getColor(context, R.color.widget_check_button_selected_color);
        normalColor = ContextCompat.getColor(context, R.color.widget_check_button_normal_color);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.widget);
            if (typedArray != null) {
                // Initial selection from the layout, false when the attribute is absent.
                boolean default_selected = typedArray.getBoolean(R.styleable.widget_widget_selected, false);
                selectedColor = typedArray.getColor(R.styleable.widget_widget_selected_color, selectedColor);
                normalColor = typedArray.getColor(R.styleable.widget_widget_normal_color, normalColor);
                typedArray.recycle();

                if (default_selected) {
                    setTextColor(selectedColor);
                } else {
                    setTextColor(normalColor);
                }

                // No listener can be registered yet at this point, so the initial selection never
                // triggers a callback.
                setSelected(default_selected);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckButton.this.reverseSelected();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean selected) {
        // Read before super.setSelected changes it, so a call with the current value recolors the
        // text but does not notify.
        boolean wasSelected = isSelected();
        super.setSelected(selected);
        if (selected) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }

        if (wasSelected != selected && onCheckChangeListener != null) {
            // Passes the new state; for example, going from false to true sends true.
            onCheckChangeListener.onCheckChanged(isSelected());
        }
    }

    public void reverseSelected() {
        // Routes through setSelected, so a tap gets the same recoloring and change check as any
        // direct call.
        setSelected(!isSelected());
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }
}
