/*
 * Lazily created singleton that AppHelper uses to show and hide the menu list piece inside a given
 * GuiBox. One AppHelperUiViewPiece is kept per box in a map, so repeated showLibraries calls reuse
 * the same piece. The init and destroy hooks inherited from InitializableObject do nothing.
 */
package com.brinorix.android.app_helper_ui;

import android.content.Context;

import com.brinorix.android.app_helper.AppHelperUi;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiBox;

import java.util.HashMap;
import java.util.Map;

public class DefaultAppHelperUi extends InitializableObject implements AppHelperUi {
    private static DefaultAppHelperUi instance;

    private Map<Box, AppHelperUiViewPiece> pieces = new HashMap<>();

    private DefaultAppHelperUi() {
    }

    public static DefaultAppHelperUi getInstance() {
        if (instance == null) {
            instance = new DefaultAppHelperUi();
        }
        return instance;
    }

    @Override
    public void showLibraries(GuiBox parent) {
        AppHelperUiViewPiece piece = pieces.get(parent);
        if (piece == null) {
            piece = new AppHelperUiViewPiece();
            pieces.put(parent, piece);
        }
        // The contains check keeps a repeated call from adding the same piece to the box twice.
        if (!parent.contains(piece)) {
            parent.add(piece);
        }
    }

    @Override
    public void hideLibraries(GuiBox parent) {
        AppHelperUiViewPiece piece = pieces.get(parent);
        if (piece != null) {
            if (parent.contains(piece)) {
                parent.remove(piece);
            }
            // Dropping the map entry means the next showLibraries for this box builds a new piece.
            pieces.remove(parent);
        }
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
