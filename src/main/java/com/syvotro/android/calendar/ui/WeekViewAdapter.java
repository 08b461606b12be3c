/*
 * RecyclerView adapter for the weekday header row. It copies the WeekDayViewModel list it is given
 * and binds each entry to a WeekViewHolder. It has no click handling, unlike the days adapter.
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

public class WeekViewAdapter extends RecyclerView.Adapter<WeekViewHolder> {
    private List<WeekDayViewModel> viewModels = new ArrayList<>();

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getWeekDayLayout(), parent, false);
        return new WeekViewHolder(itemView);
    }

    /**
     * Overridable so a subclass can inflate a different header cell layout.
     */
    protected int getWeekDayLayout() {
        return R.layout.calendar_week_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        holder.bindViewModel(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Replaces the whole list and redraws every header cell.
     */
    public void setViewModels(List<WeekDayViewModel> viewModels) {
        this.viewModels.clear();
        this.viewModels.addAll(viewModels);
        notifyDataSetChanged();
    }

    /**
     * Returns a read-only view of the weekday models despite its name.
     */
    public List<WeekDayViewModel> getDayViewModels() {
        return Collections.unmodifiableList(viewModels);
    }
}
