/*
 * Shows one database row as a scrolling list of column name and value pairs, with a back button
 * that removes the screen. The column list and row map are passed in at construction and handed to
 * the adapter each time the piece is shown. The adapter is created once in the constructor and
 * attached to the RecyclerView when the view is created.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.sqlite_reader.R;

import java.util.List;
import java.util.Map;

public class DataDetailPiece extends GuiPiece {
    private final List<String> columns;
    private final Map<String, String> row;
    /**
     * Built in the constructor so it exists before any view is created; it is filled later by
     * onShown.
     */
    private final DatabaseAdapter adapter;
    private RecyclerView recyclerView;

    public DataDetailPiece(List<String> columns, Map<String, String> row) {
        this.columns = columns;
        this.row = row;
        this.adapter = new DatabaseAdapter();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        recyclerView = (RecyclerView) findViewById(R.id.data_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Tapping back removes this piece.
        findViewById(R.id.back).setOnClickListener(v -> remove());
    }

    @Override
    public void onShown() {
        super.onShown();
        // Copies the columns and values into the adapter on every show, which also drops any
        // cached value formatters.
        adapter.setRow(columns, row);
    }

    @Override
    public int layout() {
        return R.layout.room_ui_data_detail_piece;
    }
}
