/*
 * Exposes the keyboard EditText under this package by subclassing it and forwarding both
 * constructors unchanged to the parent. It adds no behavior of its own and is marked deprecated.
 */
package com.brinorix.android.keyboardview.keyboard_edittext;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class KeyboardEditText extends com.brinorix.android.keyboard_view.keyboard_edittext.KeyboardEditText {

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
