/*
 * OptionUi that hosts an OptionsSpinnerPiece in a Box, falling back to the default box from Boxes
 * when none is given. The piece is built from the first show's request and reused; hide and update
 * do nothing before any show.
 */
package com.brinorix.android.option_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.option_dialog.spinner.OptionsSpinnerPiece;

public class SpinnerOptionUi implements OptionUi {
    private OptionsSpinnerPiece piece;
    private Box box;
    private OptionRequest request;

    public SpinnerOptionUi(Box targetBox) {
        this.box = targetBox;
        if (this.box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }


    @Override
    public void show(OptionRequest request, OptionDialog intputPort) {
        if (piece == null) {
            // Later shows reuse the existing piece, so their request argument is ignored; update
            // is the way to change its contents.
            piece = new OptionsSpinnerPiece(intputPort, request);
        }
        box.add(piece);
    }

    @Override
    public void hide() {
        if (piece != null) {
            piece.remove();
        }
    }

    @Override
    public void update(OptionRequest request) {
        if (piece != null) {
            piece.update(request);
        }
    }

}
