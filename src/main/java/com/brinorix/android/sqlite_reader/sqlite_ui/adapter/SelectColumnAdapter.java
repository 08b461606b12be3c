/*
 * Keeps the list of column choices for the select-column dialog and forwards taps on them.
 * setItems replaces the whole list, updateItem swaps one model and rebinds only that row, and
 * getItems gives a read-only view that the dialog scans for checked names.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectColumnAdapter extends RecyclerView.Adapter<SelectColumnViewHolder> {

    private final List<SelectColumnViewModel> items = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public SelectColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SelectColumnViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SelectColumnViewHolder holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, since the holder may have moved; -1 means it
                // has no position.
                int index = holder.getAbsoluteAdapterPosition();
                if (index != -1 && listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAbsoluteAdapterPosition();
                if (index != -1 && listener != null) {
                    listener.onItemLongClick(index);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<SelectColumnViewModel> getItems() {
        // A live read-only view: later setItems or updateItem calls show through it.
        return Collections.unmodifiableList(items);
    }

    public void setItems(List<SelectColumnViewModel> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        notifyDataSetChanged();
    }

    public SelectColumnViewModel getItem(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public void updateItem(int index, SelectColumnViewModel value) {
        if (index >= 0 && index < items.size()) {
            // Removing and then adding at the same index keeps the other items in their order.
            items.remove(index);
            items.add(index, value);
            notifyItemChanged(index);
        }
    }

}
