/*
 * Shows recorded Action entries as rows in a RecyclerView. onCreateViewHolder inflates a row and
 * BehaviorViewHolder finds its text views, and onBindViewHolder fills them from the Action at that
 * position. A tap on a row hands that Action to the OnDetailClickListener, if one is set. The rows
 * come from the public list field, which callers fill directly.
 */
package com.brinorix.android.behavior_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior_ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BehaviorAdapter extends RecyclerView.Adapter<BehaviorViewHolder> {

    /**
     * Formats Action.getActionTime(), which Date reads as epoch milliseconds, as year-month-day
     * and 24-hour time in the device's default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Read on every bind and count, and nothing here calls notifyDataSetChanged, so code that
     * changes it must notify the adapter itself.
     */
    public List<Action> list = new ArrayList<>();

    private OnDetailClickListener onClickListener;

    @Override
    public BehaviorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_ui_item_behavior_layout, parent, false);
        return new BehaviorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BehaviorViewHolder holder, int position) {
        Action action = list.get(position);
        holder.behavior.setText(action.getBehaviorContent());
        holder.behaviorTime.setText(dateFormat.format(new Date(action.getActionTime())));
        holder.viewName.setText(action.getViewName());
        holder.action.setText(action.getActionType());
        // Joins width and height with an x, so 1080 and 1920 give "1080x1920".
        holder.screen.setText(String.format("%sx%s", action.getRootWidth(), action.getRootHeight()));
        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set later still receives taps, and a null one makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.clickOrder(action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnDetailClickListener(OnDetailClickListener clickListener) {
        this.onClickListener = clickListener;
    }
}
