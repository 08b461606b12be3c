/*
 * Deprecated OptionDialogUi that shows options as an OptionsSpinnerPiece in a Box, taking the
 * items and the anchor from its constructor. The piece is created on the first show and reused
 * after that, so a later show adds the same piece again with its original request.
 */
package com.brinorix.android.option_dialog;

import android.view.View;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.option_dialog.spinner.OptionsSpinnerPiece;

import java.util.List;

@Deprecated
public class SpinnerOptionDialogUi implements OptionDialogUi {
    private Box box;
    private OptionsSpinnerPiece optionDialogPiece;
    private final List<OptionItem> items;
    private final View anchorView;
    public SpinnerOptionDialogUi(Box targetBox, List<OptionItem> items, View anchorView) {
        this.box = targetBox;
        this.items=items;
        this.anchorView=anchorView;
        // A null target falls back to the default box from Boxes.
        if (this.box == null) {
            this.box = Boxes.getInstance().getBox();
        }
    }

    @Override
    public void show(OptionDialogIntputPort intputPort, boolean forceSelect) {
        if(optionDialogPiece==null){
            optionDialogPiece=new OptionsSpinnerPiece(intputPort,OptionRequest.create().items(items).anchorView(anchorView).isForced(forceSelect).build());
        }
        box.add(optionDialogPiece);
    }

    @Override
    public void updateItems(List<OptionItem> items) {
        // Requires show to have run first, since the piece is created there.
        optionDialogPiece.showOptions(items);
    }

    @Override
    public void remove() {
        if (optionDialogPiece != null) {
            box.remove(optionDialogPiece);
        }
    }

    @Override
    public void setTitle(String title) {

    }
}
