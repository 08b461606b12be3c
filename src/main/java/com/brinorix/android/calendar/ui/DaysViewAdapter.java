/*
 * Feeds day view models into a grid and reports taps by adapter position through a single
 * OnClickListener. setDayViewModels replaces the whole list and refreshes every cell.
 * createViewHolder, createItemView and getDayLayout are protected hooks a subclass can override to
 * change the cell.
 */
package com.brinorix.android.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DaysViewAdapter extends RecyclerView.Adapter<DayViewHolder> {
    private OnClickListener onClickListener;
    private final List<DayViewModel> dayViewModels = new ArrayList<>();

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(createItemView(parent, viewType));
    }

    protected DayViewHolder createViewHolder(View itemView) {
        return new DayViewHolder(itemView);
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getDayLayout(), parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Sizes each cell to one sixth of the grid's height and uses the same value for the width,
        // so cells are square. A 600 px tall grid gives 100 by 100 cells; a grid not yet laid out,
        // with height 0, gives zero-size cells.
        layoutParams.height = parent.getHeight() / 6;
        layoutParams.width = parent.getHeight() / 6;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    protected int getDayLayout() {
        return R.layout.calendar_days_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, int position) {
        holder.bindViewModel(dayViewModels.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of using the bound position, so it
                // stays correct after the list changes. Clicks are ignored when no listener is set
                // or when the cell has NO_POSITION, as while it is being removed.
                if (onClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayViewModels.size();
    }

    public void setDayViewModels(List<DayViewModel> dayViewModels) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the grid.
        this.dayViewModels.clear();
        this.dayViewModels.addAll(dayViewModels);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<DayViewModel> getDayViewModels() {
        // Returns a read-only view of the live list rather than a snapshot, so it reflects the
        // next setDayViewModels call.
        return Collections.unmodifiableList(dayViewModels);
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
