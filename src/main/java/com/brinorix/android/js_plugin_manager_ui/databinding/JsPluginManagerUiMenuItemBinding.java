/*
 * View binding for the menu item layout: a ConstraintLayout root with one required text view.
 * inflate builds the view and adds it to a parent only on request. bind then finds the text view
 * or throws with its resource name.
 */
package com.brinorix.android.js_plugin_manager_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.js_plugin_manager_ui.R;

public final class JsPluginManagerUiMenuItemBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * The single required child, set once by bind.
     */
    public final TextView appHelperUiItemMenuName;

    private JsPluginManagerUiMenuItemBinding(
            ConstraintLayout rootView,
            TextView appHelperUiItemMenuName) {
        this.rootView = rootView;
        this.appHelperUiItemMenuName = appHelperUiItemMenuName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static JsPluginManagerUiMenuItemBinding inflate(LayoutInflater inflater) {
        // Convenience form: no parent, so the view is returned unattached.
        return inflate(inflater, null, false);
    }

    public static JsPluginManagerUiMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing false and adding by hand keeps the returned view as the inflated root, which
        // bind then casts.
        View view = inflater.inflate(R.layout.js_plugin_manager_ui_menu_item, root, false);
        if (attachToRoot) {
            // A null root with attachToRoot true throws NullPointerException here.
            root.addView(view);
        }
        return bind(view);
    }

    public static JsPluginManagerUiMenuItemBinding bind(View view) {
        int id = R.id.app_helper_ui_item_menu_name;
        // Searches the children of view; null means the layout has no view with this id.
        TextView appHelperUiItemMenuName = (TextView) ViewBindings.findChildViewById(view, id);
        if (appHelperUiItemMenuName == null) {
            // With a single lookup, id here is always the menu name id.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new JsPluginManagerUiMenuItemBinding((ConstraintLayout) view, appHelperUiItemMenuName);
    }
}
