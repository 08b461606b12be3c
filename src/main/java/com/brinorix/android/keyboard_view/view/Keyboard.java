package com.brinorix.android.keyboard_view.view;

import android.view.View;

/**
 * Gives the view a host shows for this keyboard.
 */
public interface Keyboard {
    View getKeyboard();
}
