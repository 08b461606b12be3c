/*
 * Adapter for the label/value rows of the detail piece: setData copies the given list and redraws,
 * and each row is bound through BehaviorDetailViewHolder.
 */
package com.brinorix.android.behavior_ui.detail.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BehaviorDetailAdapter extends RecyclerView.Adapter<BehaviorDetailViewHolder> {

    /**
     * Null until setData is first called, and getItemCount reads it directly.
     */
    private List<BehaviorDetailViewModel> data;

    @Override
    public BehaviorDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return BehaviorDetailViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(BehaviorDetailViewHolder holder, int position) {
        if (position < data.size()) {
            holder.bind(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<BehaviorDetailViewModel> data) {
        // Copied so later changes to the caller's list do not reach the adapter unseen.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }
}
