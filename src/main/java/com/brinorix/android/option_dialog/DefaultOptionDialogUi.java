/*
 * Legacy OptionDialogUi that puts an OptionDialogPiece into a Box: show creates the piece with
 * only the forced flag and adds it, setTitle and updateItems write into that piece, and remove
 * takes it out again.
 */
package com.brinorix.android.option_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.util.List;

@Deprecated
public class DefaultOptionDialogUi implements OptionDialogUi {
    private Box box;
    private OptionDialogPiece optionDialogPiece;

    /**
     * A null box falls back to the box returned by the Boxes singleton.
     */
    public DefaultOptionDialogUi(Box box) {
        this.box = box;
        if (this.box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }

    @Override
    public void show(OptionDialogIntputPort outputPort, boolean isForced) {
        optionDialogPiece = new OptionDialogPiece(outputPort, OptionRequest.create().isForced(isForced).build());
        box.add(optionDialogPiece);
    }

    @Override
    public void setTitle(String title) {
        optionDialogPiece.setTitle(title);
    }

    @Override
    public void updateItems(List<OptionItem> items) {
        optionDialogPiece.showOptions(items);
    }

    @Override
    public void remove() {
        box.remove(optionDialogPiece);
    }
}
