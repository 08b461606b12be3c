/*
 * Holds one option row inflated from option_dialog_piece_item, exposing its title text and
 * selection icon for the adapter to bind. Inflating with the parent but without attaching lets the
 * parent's layout params apply while RecyclerView does the attaching.
 */
package com.brinorix.android.option_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class OptionDialogViewHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public ImageView icon;

    private OptionDialogViewHolder(View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.option_dialog_item_title);
        icon = itemView.findViewById(R.id.option_dialog_item_icon);
    }

    public static OptionDialogViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_dialog_piece_item, parent, false);
        return new OptionDialogViewHolder(view);
    }

}
