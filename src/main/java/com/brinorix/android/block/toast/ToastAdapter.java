/*
 * Backs a RecyclerView of toast models held in a bounded list. appendItem inserts at the end and
 * addItem at the front. Each first evicts from the opposite end until the list is below maxItem,
 * and each notify call matches its list change. Clicks reach the listener with the position and
 * model looked up when the tap happens.
 */
package com.brinorix.android.block.toast;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ToastAdapter extends RecyclerView.Adapter<ToastViewHolder> {
    private static final int DEFAULT_MAX_TOAST = 5;
    private final List<ToastViewModel> items = new ArrayList();
    private OnToastClickListener listener;
    /**
     * Caps the list from the next insert on; it assumes a value of 1 or more.
     */
    private int maxItem = DEFAULT_MAX_TOAST;

    public void setListener(OnToastClickListener listener) {
        this.listener = listener;
    }

    public ToastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ToastViewHolder.create(parent);
    }

    public void onBindViewHolder(final ToastViewHolder holder, int position) {
        holder.bind(this.items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ToastAdapter.this.listener != null) {
                    // The position is read at click time because the bound position goes stale
                    // after removals.
                    int position = holder.getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        ToastAdapter.this.listener.onClickToast(position, ToastAdapter.this.items.get(position));
                    }
                }
            }
        });
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void appendItem(ToastViewModel item) {
        // Drops the oldest items from the front, e.g. with max 5 and 5 items, index 0 goes and the
        // new item lands at index 4.
        while (this.items.size() >= this.maxItem) {
            this.items.remove(0);
            notifyItemRemoved(0);
        }
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    public void addItem(ToastViewModel item) {
        // Evicts from the tail because new items enter at index 0.
        while (this.items.size() >= this.maxItem) {
            int index = this.items.size() - 1;
            this.items.remove(index);
            notifyItemRemoved(index);
        }
        this.items.add(0, item);
        notifyItemInserted(0);
    }

    public void removeItem(ToastViewModel item) {
        // Scans from the end and removes only the last item whose id matches; if nothing matches,
        // the list is unchanged.
        int i = this.items.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            } else if (this.items.get(i).getId() == item.getId()) {
                this.items.remove(i);
                notifyItemRemoved(i);
                break;
            } else {
                i--;
            }
        }
    }

    /**
     * Existing items are not trimmed here; lowering the cap from 5 to 2 makes the next insert
     * remove items until 1 is left, then add one.
     */
    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }
}
