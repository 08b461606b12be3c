/*
 * Shows the registered JS plugins as a scrollable list inside a GUI box. onCreateView attaches one
 * adapter to the list and makes the back button close the piece. Each onShown reads the plugins
 * from the manager again, sorts them by name, and passes them with the hosting box to that same
 * adapter, so the list is rebuilt every time the piece appears.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.js_plugin_manager.JsPluginManager;
import com.brinorix.android.js_plugin_manager_ui.adapter.AppHelperUiAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppHelperUiViewPiece extends GuiPiece {
    /**
     * One adapter per piece, attached in onCreateView and refilled in onShown, so a fresh view and
     * fresh data meet in the same object.
     */
    private final AppHelperUiAdapter adapter = new AppHelperUiAdapter();

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        // Back closes the list by removing this piece from whatever box holds it.
        findViewById(R.id.library_viewer_back).setOnClickListener(v -> remove());
    }

    @Override
    public void onShown() {
        super.onShown();
        List<JsPlugin> plugins = JsPluginManager.getInstance().getPlugins();
        // Sorts in place by String.compareTo on the names, which orders by character code, so
        // "Zed" comes before "alpha".
        Collections.sort(plugins, new Comparator<JsPlugin>() {
            @Override
            public int compare(JsPlugin plugin1, JsPlugin plugin2) {
                int result = plugin1.getName().compareTo(plugin2.getName());
                if (result == 0) result = plugin1.getName().compareTo(plugin2.getName());
                return result;
            }
        });
        // The box is set before the data so rows bound after the refresh get the current box.
        adapter.setBox((GuiBox) getBox());
        adapter.setData(plugins);
    }

    @Override
    public int layout() {
        return R.layout.js_plugin_manager_ui_piece;
    }
}
