/*
 * Linear container that allows one selected child at a time. Each child added through this
 * two-argument addView gets a click listener that routes to check. check deselects the previous
 * child, selects the new one and reports its id to the listener. The selected child is tracked in
 * selectedView rather than by id.
 */
package com.brinorix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: RadioGroup
 */
public class RadioGroup extends LinearLayout {

    private List<Integer> idList;
    private View selectedView;
    private OnCheckedChangeListener listener;

    public RadioGroup(Context context) {
        super(context);
        idList = new ArrayList<>();
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        idList = new ArrayList<>();
    }

    public RadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idList = new ArrayList<>();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        idList.add(child.getId());
        // This replaces any click listener the child already had.
        child.setOnClickListener(v -> check(v));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        idList.clear();
    }

    /**
     * 选择某个id
     *
     * @param id id
     */
    public void check(int id) {
        // Clearing first means that checking the already-selected child deselects and reselects
        // it, then notifies the listener again.
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        // findViewById also searches nested descendants and this group itself. An unknown id
        // leaves nothing selected and fires no callback.
        View view = findViewById(id);
        if (view != null) {
            view.setSelected(true);
            selectedView = view;
            if (listener != null) {
                listener.onCheckedChanged(id);
            }
        }
    }

    /**
     * 选择某个view
     *
     * @param view view
     */
    public void check(View view) {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        // A null view only clears the selection, without notifying.
        if (view != null) {
            view.setSelected(true);
            selectedView = view;
            if (listener != null) {
                listener.onCheckedChanged(view.getId());
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param listener OnCheckedChangeListener
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
