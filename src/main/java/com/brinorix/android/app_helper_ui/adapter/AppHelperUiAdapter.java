/*
 * Outer list adapter in which each position is one module's group of menus, bound by
 * AppHelperUiViewHolder along with the box kept here.
 */
package com.brinorix.android.app_helper_ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.block.gui.GuiBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppHelperUiAdapter extends RecyclerView.Adapter<AppHelperUiViewHolder> {
    /**
     * Null until setData is called; getItemCount reports 0 in that case.
     */
    private List<List<AppHelperMenu>> data;
    /**
     * Held weakly so the adapter does not keep the box alive; getBox returns null if it was never
     * set or has been collected.
     */
    private WeakReference<GuiBox> guiBoxWeakReference;

    public void setData(List<List<AppHelperMenu>> data) {
        // The outer list is copied, so later changes to the caller's list do not alter the rows;
        // the inner menu lists are still shared.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppHelperUiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AppHelperUiViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHelperUiViewHolder holder, int position) {
        // A position at or past the end of the data leaves the holder unbound.
        if (position < data.size()) {
            holder.bind(getBox(), data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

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
