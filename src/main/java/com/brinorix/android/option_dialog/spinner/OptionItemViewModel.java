/*
 * Plain data for one option row: label, selection, divider.
 */
package com.brinorix.android.option_dialog.spinner;

public class OptionItemViewModel {
    public String name;
    public boolean selected;
    public boolean showLine;
}
