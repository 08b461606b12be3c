/*
 * Renders OptionItem rows in a RecyclerView, showing each item's name and marking both the text
 * and the icon selected from the item's flag. A row click reports the bound position to the
 * registered listener and then redraws every row, so selection changes the listener makes to the
 * items show up at once.
 */
package com.brinorix.android.option_dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OptionDialogAdapter extends RecyclerView.Adapter<OptionDialogViewHolder> {
    /**
     * Owned by the adapter: setData replaces the contents, not the reference, and getData returns
     * this same list.
     */
    private final List<OptionItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    @Override
    public OptionDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OptionDialogViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(OptionDialogViewHolder viewHolder, final int position) {
        OptionItem item = data.get(position);
        viewHolder.nameTextView.setText(item.getName());
        //避免recyclerview复用带来的问题
        viewHolder.nameTextView.setSelected(item.isSelected());
        viewHolder.icon.setSelected(item.isSelected());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click still triggers the full redraw below.
                if (position != -1 && onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<OptionItem> getData() {
        return data;
    }

    /**
     * Copies the given entries, so later changes to the caller's list are not shown until setData
     * is called again.
     */
    public void setData(List<OptionItem> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
