/*
 * RecyclerView adapter that shows one item per WeekDayViewModel: onCreateViewHolder inflates the
 * layout named by getWeekDayLayout into a WeekViewHolder, onBindViewHolder hands the model at that
 * position to the holder, and setViewModels replaces the whole list and redraws.
 */
package com.brinorix.android.calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekViewAdapter extends RecyclerView.Adapter<WeekViewHolder> {

    private final List<WeekDayViewModel> viewModels = new ArrayList<>();

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getWeekDayLayout(), parent, false);
        return new WeekViewHolder(itemView);
    }

    /**
     * An overriding layout still needs the TextView id that WeekViewHolder looks up.
     */
    protected int getWeekDayLayout() {
        return R.layout.calendar_week_recycler_view_item;
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        WeekDayViewModel viewModel = viewModels.get(position);
        holder.bindViewModel(viewModel);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    public void setViewModels(List<WeekDayViewModel> viewModels) {
        this.viewModels.clear();
        // Copying into the owned list means later changes to the caller's list do not reach the
        // adapter.
        this.viewModels.addAll(viewModels);
        notifyDataSetChanged();
    }

    public List<WeekDayViewModel> getDayViewModels() {
        return Collections.unmodifiableList(viewModels);
    }
}
