/*
 * Deprecated view contract: show with an input port and a forced flag, update its items or title,
 * remove.
 */
package com.brinorix.android.option_dialog;

import java.util.List;

@Deprecated
public interface OptionDialogUi {
    void show(OptionDialogIntputPort intputPort, boolean forceSelect);

    void updateItems(List<OptionItem> items);

    void remove();

    void setTitle(String title);
}
