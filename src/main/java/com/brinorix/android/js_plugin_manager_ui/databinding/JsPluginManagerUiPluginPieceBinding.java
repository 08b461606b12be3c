/*
 * View binding for the plugin page layout: a ConstraintLayout root holding a back button, a title
 * bar with its text view, and a WebViewWrapper. inflate creates the view and adds it to a parent
 * only when asked. bind resolves the four children in order and throws with the id of the first
 * missing one, so a layout that lacks any of them fails right away.
 */
package com.brinorix.android.js_plugin_manager_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.js_plugin_manager_ui.R;
import com.brinorix.android.ui.widget.BackView;
import com.brinorix.android.web_view.WebViewWrapper;

public final class JsPluginManagerUiPluginPieceBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Public, final references to the page's children, each set once by bind and never null after
     * it returns.
     */
    public final BackView backButton;
    public final LinearLayoutCompat titleLayout;
    public final TextView titleTextView;
    public final WebViewWrapper webView;

    private JsPluginManagerUiPluginPieceBinding(
            final ConstraintLayout rootView,
            final BackView backButton,
            final LinearLayoutCompat titleLayout,
            final TextView titleTextView,
            final WebViewWrapper webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.titleTextView = titleTextView;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static JsPluginManagerUiPluginPieceBinding inflate(final LayoutInflater inflater) {
        // No parent, so the view is returned detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    public static JsPluginManagerUiPluginPieceBinding inflate(final LayoutInflater inflater,
                                                              final ViewGroup root, final boolean attachToRoot) {
        // Inflating with false keeps the return value as the layout root; attaching is done by
        // hand below.
        View view = inflater.inflate(R.layout.js_plugin_manager_ui_plugin_piece, root, false);
        if (attachToRoot) {
            // root must be non-null here, since attachToRoot true with a null root throws
            // NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    public static JsPluginManagerUiPluginPieceBinding bind(final View view) {
        // id holds the last looked-up view id, reported if that view is missing
        int id = R.id.back_button;
        // The back button is checked first; each later lookup runs only once the one before it is
        // found.
        BackView backButton = (BackView) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.title_layout;
            LinearLayoutCompat titleLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (titleLayout != null) {
                id = R.id.title_text_view;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleTextView != null) {
                    id = R.id.web_view;
                    // The cast assumes the view with this id is a WebViewWrapper; any other widget
                    // type throws ClassCastException.
                    WebViewWrapper webView = (WebViewWrapper) ViewBindings.findChildViewById(view, id);
                    if (webView != null) {
                        // The root must be a ConstraintLayout, otherwise this cast fails.
                        return new JsPluginManagerUiPluginPieceBinding((ConstraintLayout) view, backButton,
                                titleLayout, titleTextView, webView);
                    }
                }
            }
        }
        // Example: back button and title layout found but no title text view leaves id at
        // R.id.title_text_view, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
