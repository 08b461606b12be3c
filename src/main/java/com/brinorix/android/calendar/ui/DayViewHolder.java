/*
 * Holds one day cell and applies a DayViewModel to it: the label text, the selected state, and an
 * enabled flag on both the text and the whole cell. A day that can't be clicked is therefore shown
 * disabled and its cell does not fire clicks.
 */
package com.brinorix.android.calendar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.calendar.R;

public class DayViewHolder extends RecyclerView.ViewHolder {
    private final TextView dayTextView;


    public DayViewHolder(View itemView) {
        super(itemView);
        dayTextView = findDayTextView(itemView);
    }

    public void bindViewModel(DayViewModel dayViewModel) {
        dayTextView.setText(dayViewModel.getName());
        dayTextView.setSelected(dayViewModel.isSelected());
        dayTextView.setEnabled(dayViewModel.canClick());
        itemView.setEnabled(dayViewModel.canClick());
    }

    /**
     * This overridable lookup is called from the constructor, so a subclass override runs before
     * that subclass's own fields are set.
     */
    protected TextView findDayTextView(View itemView) {
        return itemView.findViewById(R.id.calendar_days_recycler_view_item_tv);
    }

    public TextView getDayTextView() {
        return dayTextView;
    }
}
