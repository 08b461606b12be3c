/*
 * Text view that shows icon glyphs. Construction loads the shared icon font manager, applies its
 * typeface, centres the content and sets a 14dp default size when no android:textSize is given.
 * Each setText call looks the text up as an icon name in the manager. A match shows that icon's
 * character; any other text is shown as given.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Display UI according to icons
 * <pre>
 * 代码中使用：
 * {@code
 *      // 使用图标名称
 *      textView.setText("ic_plus");
 *
 *      // 直接使用字符
 *      textView.setText("\ue6f9");
 * }
 * </pre>
 */
public class FontView extends AppCompatTextView {

    public FontView(Context context) {
        super(context);
        init(context, null);
    }

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context ctx, @Nullable AttributeSet attrs) {
        IconFontManager.getInstance().init(ctx);
        setTypeface(IconFontManager.getInstance().getTypeFace());
        setGravity(Gravity.CENTER);

        if (attrs != null) {
            // Reading android:textSize as a string only tests whether the attribute was set. An
            // explicit value such as 20sp is left as the superclass applied it, while a missing
            // one becomes 14dp.
            TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
            String size = a.getString(R.styleable.TextAppearance_android_textSize);
            if (size == null) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            a.recycle();
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        String src = text.toString();
        // init is repeated here because the TextView constructor can call setText before this
        // class's init has run. After the first call it returns at once.
        IconFontManager.getInstance().init(this.getContext());
        // Text that names a glyph in the icon map is swapped for that glyph's single-character
        // string; a null result falls through to the plain text.
        IconFont ic = IconFontManager.getInstance().get(src);
        if (ic != null) {
            super.setText(ic.getUnicode(), type);
        } else {
            super.setText(src, type);
        }
    }

}
