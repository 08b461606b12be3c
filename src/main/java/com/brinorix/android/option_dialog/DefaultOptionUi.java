/*
 * Shows an option dialog by adding a single OptionDialogPiece to a Box; the piece is built on the
 * first show and reused after that.
 */
package com.brinorix.android.option_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

public class DefaultOptionUi implements OptionUi {
    private Box box;
    private OptionDialogPiece piece;

    public DefaultOptionUi(Box box) {
        this.box = box;
        // A null box falls back to the box returned by the Boxes singleton.
        if (this.box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }

    @Override
    public void show(OptionRequest options, OptionDialog outputPort) {
        if (piece == null) {
            piece = new OptionDialogPiece(outputPort, options);
        }
        box.add(piece);
    }

    @Override
    public void hide() {
        if (piece != null) {
            box.remove(piece);
        }
    }

    @Override
    public void update(OptionRequest options) {
        if (piece != null) {
            piece.update(options);
        }
    }
}
