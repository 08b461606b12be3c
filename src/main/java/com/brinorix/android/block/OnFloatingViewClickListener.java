/*
 * Callback for three click actions, one method each, none taking arguments.
 */
package com.brinorix.android.block;

public interface OnFloatingViewClickListener {

    public void onGoToHomeClicked();

    public void onAppHelperClicked();

    public void onSwitchDisplayClicked();
}
