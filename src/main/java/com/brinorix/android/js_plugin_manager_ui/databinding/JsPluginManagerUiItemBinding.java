/*
 * View binding for the plugin row layout, whose LinearLayout root holds three text views and a
 * nested RecyclerView. inflate creates the view and adds it to a parent only when asked. bind then
 * looks up each child by id in a fixed order; all four must exist, or it throws, naming the first
 * one missing.
 */
package com.brinorix.android.js_plugin_manager_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.js_plugin_manager_ui.R;

public final class JsPluginManagerUiItemBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Public, final references to the row's children, set once by bind.
     */
    public final TextView appHelperUiItemModelJs;
    public final TextView appHelperUiItemModelName;
    public final TextView appHelperUiItemModelVersion;
    public final RecyclerView appHelperUiItemRecycler;

    private JsPluginManagerUiItemBinding(
            LinearLayout rootView,
            TextView appHelperUiItemModelJs,
            TextView appHelperUiItemModelName,
            TextView appHelperUiItemModelVersion,
            RecyclerView appHelperUiItemRecycler
    ) {
        this.rootView = rootView;
        this.appHelperUiItemModelJs = appHelperUiItemModelJs;
        this.appHelperUiItemModelName = appHelperUiItemModelName;
        this.appHelperUiItemModelVersion = appHelperUiItemModelVersion;
        this.appHelperUiItemRecycler = appHelperUiItemRecycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static JsPluginManagerUiItemBinding inflate(LayoutInflater inflater) {
        // Without a parent the view gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    public static JsPluginManagerUiItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with false and adding by hand makes inflate return the layout root itself, not
        // the parent, which bind needs for its cast.
        View view = inflater.inflate(R.layout.js_plugin_manager_ui_item, root, false);
        if (attachToRoot) {
            // root must be non-null whenever attachToRoot is true, otherwise this call throws
            // NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    public static JsPluginManagerUiItemBinding bind(View view) {
        // id holds the last looked-up view id, reported if that view is missing
        int id = R.id.app_helper_ui_item_model_js;
        // Each lookup runs only after the previous one succeeds, so when the nesting falls
        // through, id still names the view that was not found.
        TextView appHelperUiItemModelJs = (TextView) ViewBindings.findChildViewById(view, id);
        if (appHelperUiItemModelJs != null) {
            id = R.id.app_helper_ui_item_model_name;
            TextView appHelperUiItemModelName = (TextView) ViewBindings.findChildViewById(view, id);
            if (appHelperUiItemModelName != null) {
                id = R.id.app_helper_ui_item_model_version;
                TextView appHelperUiItemModelVersion = (TextView) ViewBindings.findChildViewById(view, id);
                if (appHelperUiItemModelVersion != null) {
                    id = R.id.app_helper_ui_item_recycler;
                    RecyclerView appHelperUiItemRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (appHelperUiItemRecycler != null) {
                        // The cast requires the view passed in to be a LinearLayout; any other
                        // root type throws ClassCastException.
                        return new JsPluginManagerUiItemBinding((LinearLayout) view, appHelperUiItemModelJs,
                                appHelperUiItemModelName, appHelperUiItemModelVersion, appHelperUiItemRecycler);
                    }
                }
            }
        }
        // Example: js view found but name view missing means id was last set to
        // app_helper_ui_item_model_name, so that resource name ends up in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
