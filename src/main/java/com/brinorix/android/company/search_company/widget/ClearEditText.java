/*
 * Editable text field that shows a clear icon at its right edge while it has focus and holds text,
 * and empties itself when that area is tapped. init picks and sizes the icon and registers the
 * view as its own focus and text listener. Those listeners toggle the icon through
 * setDrawableVisible, and clearing the text hides it again.
 */
package com.brinorix.android.company.search_company.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brinorix.android.company.R;
import com.brinorix.android.ui.widget.FontDrawable;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {

    // 删除按钮的引用
    private Drawable mClearDrawable;

    /**
     * Starts false, so text set before the view first gains focus never shows the icon.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable given in the layout becomes the icon; otherwise a FontDrawable in the
        // clear icon colour is built.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            FontDrawable drawable = new FontDrawable(getContext(), "清空");
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.company_clear_icon_color));
            mClearDrawable = drawable;
        }

        // The icon is a square whose side equals the compound drawable padding, so a padding of
        // zero gives it no area.
        mClearDrawable.setBounds(0, 0, getCompoundDrawablePadding(), getCompoundDrawablePadding());

        // A focus listener set later by other code would replace this one, and hasFocus would stop
        // updating.
        setOnFocusChangeListener(this);

        addTextChangedListener(this);

        setDrawableVisible(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is non-null only while the icon is shown, so taps clear only when
            // it is visible.
            if (getCompoundDrawables()[2] != null) {

                // The hit area runs from the right compound padding (icon plus gap) to the right
                // edge; with width 300, paddingRight 10 and total right padding 42, x between 268
                // and 300 clears.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight() + getPaddingRight())
                        && (event.getX() < (getWidth()));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still reaches the base class, so cursor placement works as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;

        if (hasFocus) {
            boolean visible = getText().length() > 0;
            setDrawableVisible(visible);
        } else {
            setDrawableVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            boolean visible = s.length() > 0;
            setDrawableVisible(visible);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only the right drawable changes, and the other three are kept.
     */
    protected void setDrawableVisible(boolean visible) {
        final Drawable right = visible ? mClearDrawable : null;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }
}
