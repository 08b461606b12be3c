/*
 * Feeds a RecyclerView with one row per JS plugin. setData copies the given list and refreshes the
 * whole view. The hosting box is held weakly and passed to each row when it is bound.
 */
package com.brinorix.android.js_plugin_manager_ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin.JsPlugin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppHelperUiAdapter extends RecyclerView.Adapter<AppHelperUiViewHolder> {

    /**
     * Weak so the adapter does not keep the box alive; getBox returns null before setBox is called
     * or once the box has been collected.
     */
    private WeakReference<GuiBox> guiBoxWeakReference;
    private List<JsPlugin> data;

    public void setData(List<JsPlugin> data) {
        // The copy is shallow, so adding to or removing from the caller's list later does not
        // change the rows until setData runs again.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public AppHelperUiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppHelperUiViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AppHelperUiViewHolder holder, int position) {
        // Guards against positions past the end of the copied list.
        if (position < data.size()) {
            holder.bind(getBox(), data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData runs, so RecyclerView never asks to bind while data is still
        // null.
        return data == null ? 0 : data.size();
    }

    public GuiBox getBox() {
        return guiBoxWeakReference != null ? guiBoxWeakReference.get() : null;
    }

    public void setBox(GuiBox guiBox) {
        guiBoxWeakReference = new WeakReference<>(guiBox);
    }
}
