/*
 * Shows one column choice: its name in a text view and its checked state as the selected state of
 * the check view, both found once in the constructor and filled by bind.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.sqlite_reader.R;

public class SelectColumnViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final View check;

    public SelectColumnViewHolder(View itemView) {
        super(itemView);
        this.name = itemView.findViewById(R.id.text);
        this.check = itemView.findViewById(R.id.check);
    }

    public static SelectColumnViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.room_ui_select_column_item, parent, false);
        return new SelectColumnViewHolder(view);
    }

    public void bind(SelectColumnViewModel vm) {
        name.setText(vm.getName());
        // Set on every bind, true or false, because a reused holder may still carry the previous
        // item's state.
        check.setSelected(vm.isSelected());
    }

}
