/*
 * Callback the option adapter invokes with the tapped row's holder.
 */
package com.brinorix.android.option_dialog.spinner;

public interface OptionClickListener {
    void clickOption(OptionItemViewHolder holder);
}
