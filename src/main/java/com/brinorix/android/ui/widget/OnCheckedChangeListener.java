/*
 * Callback that RadioGroup invokes with the id of the view it has just selected.
 */
package com.brinorix.android.ui.widget;

public interface OnCheckedChangeListener {

    void onCheckedChanged(int id);
}
