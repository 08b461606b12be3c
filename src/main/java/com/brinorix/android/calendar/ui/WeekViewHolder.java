/*
 * Holds the one TextView of a week-day item, found by id once when the holder is created, and sets
 * its text to the bound model's name on each bind.
 */
package com.brinorix.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.calendar.R;

public class WeekViewHolder extends RecyclerView.ViewHolder {

    private final TextView weekDayTextView;

    public WeekViewHolder(View itemView) {
        super(itemView);
        this.weekDayTextView = itemView.findViewById(R.id.calendar_week_recycler_view_item);
    }

    public void bindViewModel(WeekDayViewModel viewModel) {
        this.weekDayTextView.setText(viewModel.getName());
    }
}
