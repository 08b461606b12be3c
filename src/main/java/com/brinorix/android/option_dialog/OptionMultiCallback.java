/*
 * Callback that receives a list of OptionItems in one call.
 */
package com.brinorix.android.option_dialog;

import java.util.List;

public interface OptionMultiCallback {
    void onConfirmOption(List<OptionItem> items);
}
