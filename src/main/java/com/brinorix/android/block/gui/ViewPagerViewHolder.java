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
     * One GuiBox per holder, made on the first bind. itemView must be a ViewGroup, and later binds
     * add to the same box.
     */
    public void bind(GuiPiece piece) {
        if (box == null) {
            box = new GuiBox((ViewGroup) itemView);
        }
        box.add(piece);
    }
}
