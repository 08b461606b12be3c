/*
 * View binding for the plugin list piece layout, whose ConstraintLayout root holds a back button,
 * the RecyclerView list and a title bar. inflate builds the view and optionally adds it to a
 * parent. bind resolves the three children in turn and throws with the id of the first that is
 * missing. AppHelperUiViewPiece looks up the same list and back button ids through findViewById.
 */
package com.brinorix.android.js_plugin_manager_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.js_plugin_manager_ui.R;
import com.brinorix.android.ui.widget.BackView;

public final class JsPluginManagerUiPieceBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * References to the piece's children, filled once by bind; the list and back button share ids
     * with what AppHelperUiViewPiece looks up.
     */
    public final BackView libraryViewerBack;
    public final RecyclerView list;
    public final LinearLayoutCompat title;

    private JsPluginManagerUiPieceBinding(
            ConstraintLayout rootView,
            BackView libraryViewerBack,
            RecyclerView list,
            LinearLayoutCompat title) {
        this.rootView = rootView;
        this.libraryViewerBack = libraryViewerBack;
        this.list = list;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static JsPluginManagerUiPieceBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static JsPluginManagerUiPieceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // false plus a manual addView keeps the return value as the inflated root itself.
        View view = inflater.inflate(R.layout.js_plugin_manager_ui_piece, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static JsPluginManagerUiPieceBinding bind(View view) {
        // id holds the last looked-up view id, reported if that view is missing
        int id = R.id.library_viewer_back;
        // Checks run back button, then list, then title, and id moves on only after the previous
        // view is found.
        BackView libraryViewerBack = (BackView) ViewBindings.findChildViewById(view, id);
        if (libraryViewerBack != null) {
            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = R.id.title;
                LinearLayoutCompat title = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    return new JsPluginManagerUiPieceBinding((ConstraintLayout) view, libraryViewerBack, list, title);
                }
            }
        }
        // Example: back button and list found but no title leaves id at R.id.title, so the
        // exception names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
