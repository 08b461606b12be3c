/*
 * Shows the rows of a database table in a list under a clickable column header. It also lets the
 * user pick the table and the visible columns, sort by a column, open a row's detail and delete a
 * row. onCreateView binds views and listeners, onShown opens the DatabaseExecutor and loads data,
 * and onHidden closes it, so queries run only between those two calls. Each change goes to the
 * executor first (selectTable, selectColumns, changeAscendingOrder, delete). updateData then reads
 * the columns, rows and table name back from the executor into the header and the DatabaseAdapter.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.ResultCallback;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.sqlite_reader.DatabaseExecutor;
import com.brinorix.android.sqlite_reader.R;
import com.brinorix.android.sqlite_reader.sqlite_ui.adapter.DatabaseAdapter;
import com.brinorix.android.sqlite_reader.sqlite_ui.adapter.OnItemClickListener;
import com.brinorix.android.sqlite_reader.sqlite_ui.detail.DataDetailPiece;
import com.brinorix.android.ui.widget.FontView;

import java.util.ArrayList;
import java.util.List;

public class DataPiece extends GuiPiece {

    /**
     * Holds the table, column, sort and row state; this piece keeps no copy of it and reads it
     * back after every change.
     */
    private final DatabaseExecutor database;
    private RecyclerView recyclerView;
    private  LinearLayout header;
    private TextView tableName;
    /**
     * Created once in the constructor so its click listener exists before any view does; onShown
     * attaches it to the list.
     */
    private final DatabaseAdapter adapter;

    public DataPiece(DatabaseExecutor database) {
        this.database = database;
        this.adapter = new DatabaseAdapter();
        // The listener receives adapter positions, which showDetail and showOptions use to look
        // the row up in the adapter.
        this.adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showDetail(position);
            }

            @Override
            public void onItemLongClick(int position) {
                showOptions(position);
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        recyclerView = findViewById(R.id.data_recycler_view);
        header = findViewById(R.id.database_header_recycler_view);
        tableName = findViewById(R.id.table_name);
        findViewById(R.id.header_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets every column plus the ones now shown, so it can mark the current
                // selection.
                SelectColumnDialogPiece piece = new SelectColumnDialogPiece(database.getAllColumns(), database.getCurrentColumns());
                getBox().add(piece, new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece guiPiece) {
                        // Only an OK result applies the choice. The dialog removes itself with OK
                        // only when at least one column is checked, and cancel leaves the executor
                        // unchanged.
                        if (result == Result.OK) {
                            List<String> list = piece.getSelectColumns();
                            database.selectColumns(list);
                            updateData();
                        }
                    }
                });
            }
        });
        findViewById(R.id.select_table).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionDialogUseCase oduc = new OptionDialogUseCase();
                List<OptionItem> spinnerItems = new ArrayList<>();
                List<String> tableNames = database.getAllTables();
                String currTable = database.getCurrentTable();
                for (int i = 0; i < tableNames.size(); i++) {
                    String t = tableNames.get(i);
                    // Marks the current table as checked; a null current table leaves every item
                    // unchecked.
                    OptionItem it = new OptionItem(t, currTable != null && t.contentEquals(currTable));
                    spinnerItems.add(it);
                }
                oduc.showSpinner(spinnerItems, null, new OptionCallback() {
                    @Override
                    public void onConfirmOption(OptionItem item, int index) {
                        // The index is checked against the table list captured when the spinner
                        // opened, so an out-of-range index selects nothing.
                        if (index >= 0 && index < tableNames.size()) {
                            database.selectTable(tableNames.get(index));
                            updateData();
                        }
                    }
                }, getBox());
            }
        });
        findViewById(R.id.back).setOnClickListener(v -> {
            remove();
        });
    }

    /**
     * Order matters: the header is rebuilt and the columns set before setRows, because setRows
     * notifies the list and binding reads the adapter's columns.
     */
    private void updateData() {
        updateColumns();
        adapter.setColumns(database.getCurrentColumns());
        adapter.setRows(database.getRows());
        tableName.setText(database.getCurrentTable());
    }

    /**
     * Header cells are inflated again only when their count differs from the column count;
     * otherwise the existing cells are relabeled in place. Each cell's click handler captures its
     * own index, so a tap on the third cell calls changeOrderBy(2).
     */
    private void updateColumns() {
        List<String> columns = database.getCurrentColumns();
        String orderBy = database.getOrderBy();
        boolean ascendingOrder = database.isAscendingOrder();
        if (header.getChildCount() != columns.size()) {
            header.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(header.getContext());
            for (int i = 0; i < columns.size(); i++) {
                View v = inflater.inflate(R.layout.room_ui_header_item, header, false);
                int finalI = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOrderBy(finalI);
                    }
                });
                header.addView(v, i);
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            View v = header.getChildAt(i);
            TextView t = v.findViewById(R.id.text);
            t.setText(columns.get(i));
            FontView arrow = v.findViewById(R.id.arrow);
            // Only the cell whose name equals the executor's order-by column shows an arrow, with
            // text chosen by ascendingOrder. Every other cell, or every cell when no order is set,
            // gets an empty arrow.
            if (orderBy != null) {
                if (orderBy.contentEquals(columns.get(i))) {
                    arrow.setText(ascendingOrder ? "收起" : "展开");
                } else {
                    arrow.setText("");
                }
            } else {
                arrow.setText("");
            }
        }
    }

    private void showDetail(int position) {
        // The detail view gets all columns, not just the shown ones, plus the row map as held by
        // the adapter.
        getBox().add(new DataDetailPiece(database.getAllColumns(), adapter.getRow(position)));
    }

    private void showOptions(int position) {
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem("删除"));
        // The menu has a single entry, so any confirmation deletes the pressed row; the list
        // refreshes only when the executor reports success.
        OptionDialogUseCase.showOptions(items, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem item, int index) {
                boolean res = database.delete(position, adapter.getRow(position));
                if (res) {
                    updateData();
                }
            }
        });
    }

    private void changeOrderBy(int columnIndex) {
        // Passes the column name at that index to the executor, which decides the new order; the
        // refresh then redraws the arrows and rows.
        database.changeAscendingOrder(database.getCurrentColumns().get(columnIndex));
        updateData();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Opened before updateData, which queries the executor.
        database.open();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        updateData();
    }

    @Override
    public void onHidden() {
        // Closed when hidden and opened again on the next onShown, so each showing reloads after a
        // fresh open.
        database.close();
        super.onHidden();
    }

    @Override
    public int layout() {
        return R.layout.room_ui_data_piece;
    }

}
