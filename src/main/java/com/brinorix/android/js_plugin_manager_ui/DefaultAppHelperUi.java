/*
 * Holds one lazily created instance that opens and closes the plugin list piece in a given GUI
 * box. The piece is built on the first showLibraries call and reused for every box afterwards. The
 * init and destroy hooks are empty.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.content.Context;

import com.brinorix.android.app_helper.AppHelperUi;
import com.brinorix.android.block.gui.GuiBox;

public class DefaultAppHelperUi extends InitializableObject implements AppHelperUi {

    private static DefaultAppHelperUi instance;

    public static DefaultAppHelperUi getInstance() {
        if (instance == null) instance = new DefaultAppHelperUi();
        return instance;
    }

    private AppHelperUiViewPiece piece;

    private DefaultAppHelperUi() {
    }

    @Override
    protected void doInitialWork(Context applicationContext) {

    }

    @Override
    protected void doDestroyWork(Context applicationContext) {

    }

    @Override
    public void showLibraries(GuiBox guiBox) {
        if (piece == null) piece = new AppHelperUiViewPiece();
        // The contains check keeps repeated menu clicks from adding the same piece to one box
        // twice.
        if (!guiBox.contains(piece)) guiBox.add(piece);
    }

    @Override
    public void hideLibraries(GuiBox guiBox) {
        // Does nothing if the list was never opened or this box does not hold it.
        if (piece != null && guiBox.contains(piece)) guiBox.remove(piece);
    }
}
