package com.brinorix.android.option_dialog;

/**
 * Receives the single chosen item when OptionDialog confirms.
 */
public interface OptionCallback {
    /**@param position position of the item in the options; -1 if the item is not among them*/
    void onConfirmOption(OptionItem item, int position);
}
