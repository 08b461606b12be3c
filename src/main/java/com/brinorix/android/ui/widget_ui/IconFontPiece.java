/*
 * Shows every key of the icon-font value map as a seven-column grid, with a back button that
 * removes the piece.
 */
package com.brinorix.android.ui.widget_ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.ui.widget.IconFontManager;

import java.util.ArrayList;

public class IconFontPiece extends GuiPiece {
    @Override
    public int layout() {
        return R.layout.widget_ui_icon_font_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        findViewById(R.id.widget_library_back).setOnClickListener(v -> remove());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.widget_library_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        WidgetLibraryAdapter adapter = new WidgetLibraryAdapter();
        // The keys are copied into a new list, in the map's key iteration order, and handed over
        // before the adapter is attached, because setDatas does not notify the RecyclerView.
        adapter.setDatas(new ArrayList<>(IconFontManager.getInstance().getValueMap(getContext()).keySet()));
        recyclerView.setAdapter(adapter);
    }
}
