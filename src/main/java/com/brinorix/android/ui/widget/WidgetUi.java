/*
 * Receiver for Widget's two display requests, each given a GuiBox.
 */
package com.brinorix.android.ui.widget;

import com.brinorix.android.block.gui.GuiBox;

/**
 * description: WidgetUi
 */
public interface WidgetUi {

    void showIconFont(GuiBox box);

    void showWidget(GuiBox box);
}
