/*
 * Holds the text view of one cell in the days grid and fills it with a DayViewModel's name and
 * selected flag.
 */
package com.syvotro.android.calendar.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.calendar.R;

public class DayViewHolder extends RecyclerView.ViewHolder {
    private TextView dayTextView;
    public DayViewHolder(View itemView) {
        super(itemView);
        // Runs an overridable lookup from the constructor, so a subclass override must not rely on
        // its own fields, which are still unset here.
        dayTextView = findDayTextView(itemView);
    }

    public void bindViewModel(DayViewModel viewModel) {
        dayTextView.setText(viewModel.getName());
        // The selected flag drives the view's selected state, so styling keyed to selection
        // follows the model.
        dayTextView.setSelected(viewModel.isSelected());
    }

    protected TextView findDayTextView(View itemView) {
        return (TextView) itemView.findViewById(R.id.calendar_days_recycler_view_item);
    }

    public TextView getDayTextView() {
        return dayTextView;
    }
}
