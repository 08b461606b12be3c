/*
 * Callback that receives a checked state as a boolean.
 */
package com.brinorix.android.ui.widget;

public interface OnCheckChangeListener {

    void onCheckChanged(boolean checked);
}
