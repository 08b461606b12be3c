/*
 * Default AlertDialogUi that adds an AlertDialogPiece to a Box on show, removes it on hide and
 * forwards update to it.
 */
package com.brinorix.android.alert_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

public class DefaultAlertDialogUi implements AlertDialogUi {

    private Box box;
    private AlertDialogPiece piece;

    public DefaultAlertDialogUi(Box box) {
        this.box = box;
        // A null box falls back to the box from Boxes.
        if (this.box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }

    @Override
    public void show(String message, AlertDialog alertDialog) {
        // Each show makes a fresh piece and replaces the reference, so hide and update reach only
        // the latest one.
        piece = new AlertDialogPiece(message, alertDialog);
        box.add(piece);
    }

    @Override
    public void hide() {
        box.remove(piece);
    }

    @Override
    public void update(String message) {
        piece.update(message);
    }
}
