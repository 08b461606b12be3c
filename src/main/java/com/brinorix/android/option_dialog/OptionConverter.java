/*
 * Turns one object into the OptionItem shown for it; OptionDialog.show applies it to each element
 * in list order.
 */
package com.brinorix.android.option_dialog;

public interface OptionConverter<T> {
    OptionItem convert(T object);
}
