/*
 * A row view holding one TextView that shows a plugin's name. It also keeps a weak reference to
 * the GuiBox given at bind time, so the row does not keep that box alive.
 */
package com.brinorix.android.js_plugin_manager_ui.menu_adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.js_plugin_manager_ui.R;

import java.lang.ref.WeakReference;

public class AppHelperUiMenuViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private WeakReference<GuiBox> guiBoxWeakReference;

    public AppHelperUiMenuViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.app_helper_ui_item_menu_name);
    }

    /**
     * Inflates the row layout with attachToRoot false, because RecyclerView attaches the row
     * itself.
     */
    public static AppHelperUiMenuViewHolder create(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new AppHelperUiMenuViewHolder(layoutInflater.inflate(R.layout.js_plugin_manager_ui_menu_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void bind(GuiBox box, JsPlugin observer) {
        // A recycled holder is bound again for each new position, so the box reference is replaced
        // each time.
        guiBoxWeakReference = new WeakReference<>(box);
        name.setText(observer.getName());
    }

    /**
     * Returns null before the first bind, or once the box has been collected.
     */
    public GuiBox getBox() {
        if (guiBoxWeakReference != null) {
            return guiBoxWeakReference.get();
        } else {
            return null;
        }
    }
}
