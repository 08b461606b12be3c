/*
 * Holds the keyboard view that subclasses inflate and getKeyboard returns.
 */
package com.brinorix.android.keyboard_view.view;

import android.view.View;

public class BaseKeyboard implements Keyboard {
    protected View keyboardView;

    @Override
    public View getKeyboard() {
        return keyboardView;
    }
}
