/*
 * Supplies a new transparent background piece for every request, ignoring the piece and box passed
 * in.
 */
package com.brinorix.android.block.gui;

import com.brinorix.android.block.BackgroundProvider;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;

public class TransparentGuiBackgroundProvider implements BackgroundProvider {
    @Override
    public GuiPiece createBackgroundForPiece(Piece piece, Box box) {
        return new TransparentGuiPiece();
    }
}
