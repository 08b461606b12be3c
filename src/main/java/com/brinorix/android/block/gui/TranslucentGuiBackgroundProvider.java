/*
 * Supplies a new tinted background piece for each request, ignoring the piece and box it is given.
 * The no-arg constructor leaves colorHex null, so each piece falls back to its own default color.
 */
package com.brinorix.android.block.gui;

import com.brinorix.android.block.BackgroundProvider;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;

public class TranslucentGuiBackgroundProvider implements BackgroundProvider {
    private String colorHex;
    public TranslucentGuiBackgroundProvider() {
    }
    public TranslucentGuiBackgroundProvider(String colorHex) {
        this.colorHex = colorHex;
    }

    @Override
    public GuiPiece createBackgroundForPiece(Piece piece, Box box) {
        return new TranslucentGuiPiece(colorHex);
    }
}
