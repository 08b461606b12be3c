/*
 * Shows the confirm dialog by adding a ConfirmDialogPiece to a box and hides it by removing that
 * piece.
 */
package com.brinorix.android.confirm_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

public class DefaultConfirmDialogUi implements ConfirmDialogUi {

    private ConfirmDialogPiece piece;
    private Box box;

    public DefaultConfirmDialogUi(Box box) {
        this.box = box;
        // Callers may pass null and get the singleton box.
        if (box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }

    @Override
    public void show(String message, ConfirmDialog confirmDialogUseCase) {
        // Each show builds a new piece, and hide removes only the latest one.
        piece = new ConfirmDialogPiece(message, confirmDialogUseCase);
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
