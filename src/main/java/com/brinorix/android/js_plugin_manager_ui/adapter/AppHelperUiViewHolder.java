/*
 * View holder for one plugin row. create inflates the item layout, and the constructor looks up
 * its three text views once. bind then writes a plugin's JS name, name and version into those text
 * views.
 */
package com.brinorix.android.js_plugin_manager_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.js_plugin_manager_ui.R;

public class AppHelperUiViewHolder extends RecyclerView.ViewHolder {

    private final TextView js;
    private final TextView name;
    private final TextView version;

    /**
     * Ids that the layout lacks would leave these fields null, and bind would then fail.
     */
    public AppHelperUiViewHolder(View itemView) {
        super(itemView);
        js = itemView.findViewById(R.id.app_helper_ui_item_model_js);
        name = itemView.findViewById(R.id.app_helper_ui_item_model_name);
        version = itemView.findViewById(R.id.app_helper_ui_item_model_version);
    }

    public static AppHelperUiViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies only
        // the layout params.
        return new AppHelperUiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.js_plugin_manager_ui_item, parent, false));
    }

    /**
     * Called on every rebind, so each row shows only the last plugin bound to it.
     */
    public void bind(GuiBox box, JsPlugin item) {
        js.setText(item.getJsName());
        name.setText(item.getName());
        version.setText(item.getVersion());
    }
}
