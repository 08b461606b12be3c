/*
 * Holds the five text views of one behavior row, looked up once when the row view is created so
 * BehaviorAdapter can fill them on every bind without searching the view tree again.
 */
package com.brinorix.android.behavior_ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior_ui.R;

public class BehaviorViewHolder extends RecyclerView.ViewHolder {

    public TextView behavior;

    public TextView viewName;

    public TextView action;

    public TextView screen;
    
    public TextView behaviorTime;

    public BehaviorViewHolder(View itemView) {
        super(itemView);
        behavior = itemView.findViewById(R.id.item_behavior_behavior);
        behaviorTime = itemView.findViewById(R.id.item_behavior_behavior_time);
        viewName = itemView.findViewById(R.id.item_behavior_view_name);
        action = itemView.findViewById(R.id.item_behavior_action);
        screen = itemView.findViewById(R.id.item_behavior_screen);
    }
}
