/*
 * Holds the text view of one weekday header cell and shows the model's name in it.
 */
package com.syvotro.android.calendar.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.calendar.R;

public class WeekViewHolder extends RecyclerView.ViewHolder {
    private TextView weekDayTextView;

    public WeekViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder, so rebinding only sets text.
        weekDayTextView = (TextView) itemView.findViewById(R.id.calendar_week_recycler_view_item);
    }

    public void bindViewModel(WeekDayViewModel viewModel) {
        weekDayTextView.setText(viewModel.getName());
    }
}
