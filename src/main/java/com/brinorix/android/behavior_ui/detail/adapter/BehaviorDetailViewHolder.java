/*
 * Holds one detail row's label and value text views. create builds a row from its layout, and bind
 * copies a BehaviorDetailViewModel's name and value into them.
 */
package com.brinorix.android.behavior_ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior_ui.R;

public class BehaviorDetailViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final TextView value;

    public BehaviorDetailViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.behavior_ui_detail_item_text_label);
        value = itemView.findViewById(R.id.behavior_ui_detail_item_text_value);

    }


    public static BehaviorDetailViewHolder create(ViewGroup parent) {
        // The parent supplies layout parameters, and false leaves adding the row to RecyclerView,
        // which attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_ui_detail_item_text, parent, false);
        return new BehaviorDetailViewHolder(inflate);
    }

    public void bind(BehaviorDetailViewModel viewModel) {
        name.setText(viewModel.getValueName());
        value.setText(viewModel.getValue());
    }
}
