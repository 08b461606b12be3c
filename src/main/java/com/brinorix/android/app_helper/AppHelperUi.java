package com.brinorix.android.app_helper;

import com.brinorix.android.block.gui.GuiBox;

/**
 * Shows or hides the helper UI on one box; AppHelper calls these in turn for each box.
 */
public interface AppHelperUi {

    void showLibraries(GuiBox box);

    void hideLibraries(GuiBox box);
}
