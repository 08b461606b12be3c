/*
 * Shows a list of JsPlugin entries in a RecyclerView, with each row built by
 * AppHelperUiMenuViewHolder.create and filled by its bind method. Each bind also gets the GuiBox
 * from setBox, which the adapter holds only weakly. setData must run before the RecyclerView asks
 * for its item count, because data stays null until then.
 */
package com.brinorix.android.js_plugin_manager_ui.menu_adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin.JsPlugin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppHelperUiMenuAdapter extends RecyclerView.Adapter<AppHelperUiMenuViewHolder> {
    private List<JsPlugin> data;
    private WeakReference<GuiBox> guiBoxWeakReference;

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<JsPlugin> list) {
        // The list is copied, so later edits to the caller's list reach the adapter only through
        // another setData call.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppHelperUiMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AppHelperUiMenuViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHelperUiMenuViewHolder holder, int position) {
        // Skips binding for a position past the end of the current list.
        if (position >= data.size()) {
            return;
        }
        holder.bind(getBox(), data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null if setBox was never called or if the box has since been garbage-collected.
     */
    public GuiBox getBox() {
        if (guiBoxWeakReference != null) {
            return guiBoxWeakReference.get();
        } else {
            return null;
        }
    }

    public void setBox(GuiBox box) {
        guiBoxWeakReference = new WeakReference<>(box);
    }
}
