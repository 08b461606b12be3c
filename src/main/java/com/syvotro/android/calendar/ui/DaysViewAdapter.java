/*
 * RecyclerView adapter for the days grid. It keeps its own copy of the DayViewModel list, creates
 * holders through overridable hooks, and reports taps by adapter position to one OnClickListener.
 * Each replacement of the list redraws the whole grid.
 */
package com.syvotro.android.calendar.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DaysViewAdapter extends RecyclerView.Adapter<DayViewHolder> {
    private List<DayViewModel> dayViewModels = new ArrayList<>();
    private OnClickListener onClickListener;

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Split into createItemView and createViewHolder so subclasses can swap the layout or
        // holder separately.
        View itemView = createItemView(parent, viewType);
        return createViewHolder(itemView);
    }

    protected DayViewHolder createViewHolder(View itemView) {
        return new DayViewHolder(itemView);
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getDayLayout(), parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Gives each cell a sixth of the grid's current height, so six rows fill it. For example,
        // a 600 px tall grid gives 100 px cells.
        layoutParams.height = parent.getHeight() / 6;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    protected int getDayLayout() {
        return R.layout.calendar_days_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, int position) {
        holder.bindViewModel(dayViewModels.get(position));
        // The listener reads getAdapterPosition at click time rather than the bound position, so
        // it stays right after the data shifts. NO_POSITION skips clicks on holders that are being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Copies into the adapter's own list, so later changes to the caller's list do not affect
        // the grid until this is called again.
        this.dayViewModels.clear();
        this.dayViewModels.addAll(dayViewModels);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<DayViewModel> getDayViewModels() {
        // Read-only view of the adapter's list, so callers cannot change it behind
        // notifyDataSetChanged.
        return Collections.unmodifiableList(dayViewModels);
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
