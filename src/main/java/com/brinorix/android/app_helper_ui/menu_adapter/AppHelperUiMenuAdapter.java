/*
 * Inner grid adapter for one module's menus, with one button per menu; it passes a weakly held box
 * to each AppHelperUiMenuViewHolder when binding.
 */
package com.brinorix.android.app_helper_ui.menu_adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.block.gui.GuiBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppHelperUiMenuAdapter extends RecyclerView.Adapter<AppHelperUiMenuViewHolder> {
    /**
     * getItemCount reads this list's size directly, so setData has to run before the grid is laid
     * out; AppHelperUiViewHolder.bind does this right after setAdapter.
     */
    private List<AppHelperMenu> data;
    private WeakReference<GuiBox> guiBoxWeakReference;

    public void setData(List<AppHelperMenu> data) {
        // Copied so that changes to the caller's list do not alter the grid.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppHelperUiMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AppHelperUiMenuViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHelperUiMenuViewHolder holder, int position) {
        // Positions at or past the end of the data leave the holder unbound.
        if (position < data.size()) {
            holder.bind(getBox(), data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public GuiBox getBox() {
        if (guiBoxWeakReference != null) {
            return guiBoxWeakReference.get();
        } else {
            return null;
        }
    }

    public void setBox(GuiBox box) {
        // A weak reference lets the box be collected; after that, getBox returns null.
        guiBoxWeakReference = new WeakReference<>(box);
    }

}
