package com.brinorix.android.block.gui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerViewHolder extends RecyclerView.ViewHolder {
    private GuiBox box;

    public ViewPagerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * A fresh GuiBox is made on each bind, after the views of the previous bind are cleared.
     * itemView must be a ViewGroup.
     */
    public void bind(GuiPiece piece) {
        if (box != null) {
            ((ViewGroup) itemView).removeAllViews();
        }
        box = new GuiBox((ViewGroup) itemView);
        box.add(piece);
    }
}
