/*
 * A dialog that lists every column with a check mark and returns the checked ones. Its constructor
 * gets all columns and the current selection, and onShown builds one SelectColumnViewModel per
 * column, checked when the column is in that selection. Tapping a row swaps in a new model with
 * the opposite flag, and getSelectColumns reads the checked names back from the adapter in column
 * order. Confirm removes the dialog with Result.OK only when at least one column is checked, and
 * the caller waits for that result before reading getSelectColumns.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.sqlite_reader.R;
import com.brinorix.android.sqlite_reader.sqlite_ui.adapter.OnItemClickListener;
import com.brinorix.android.sqlite_reader.sqlite_ui.adapter.SelectColumnAdapter;
import com.brinorix.android.sqlite_reader.sqlite_ui.adapter.SelectColumnViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectColumnDialogPiece extends GuiPiece {

    private RecyclerView recyclerView;
    private final SelectColumnAdapter adapter;
    /**
     * Initial selection only; toggles change the adapter's models, not this list.
     */
    private final List<String> selectColumns;
    private final List<String> allColumns;

    public SelectColumnDialogPiece(List<String> allColumns, List<String> selectColumns) {
        this.allColumns = allColumns;
        this.selectColumns = selectColumns;
        this.adapter = new SelectColumnAdapter();
        this.adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SelectColumnViewModel vm = adapter.getItem(position);
                // Models are replaced rather than changed, and updateItem rebinds just that row.
                SelectColumnViewModel nv = new SelectColumnViewModel(vm.getName(), !vm.isSelected());
                adapter.updateItem(position, nv);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        recyclerView = findViewById(R.id.recycler_view);
        // Disable all item animations so toggling a column does not flicker
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
            itemAnimator.setChangeDuration(0L);
            itemAnimator.setMoveDuration(0L);
            itemAnimator.setRemoveDuration(0L);
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain remove gives the caller no OK, so the toggled selection is discarded.
                remove();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectColumns = getSelectColumns();
                // An empty choice keeps the dialog open and shows a short toast.
                if (selectColumns.size() == 0) {
                    Toast.makeText(getContext(), "至少选择一列", Toast.LENGTH_SHORT).show();
                    return;
                }
                remove(Result.OK);
            }
        });
    }

    private void updateData() {
        List<SelectColumnViewModel> data = new ArrayList<>();
        for (int i = 0; i < allColumns.size(); i++) {
            // A null selection leaves every column unchecked. For example, all columns [id, name,
            // age] with selection [name] give false, true, false.
            data.add(new SelectColumnViewModel(allColumns.get(i), selectColumns != null && selectColumns.contains(allColumns.get(i))));
        }
        adapter.setItems(data);
    }

    @Override
    public void onShown() {
        super.onShown();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        updateData();
    }

    @Override
    public int layout() {
        return R.layout.room_ui_select_column_dialog;
    }

    /**
     * Builds a new list on each call from the adapter's current models, in allColumns order;
     * toggling age on in the example above returns [name, age].
     */
    public List<String> getSelectColumns() {
        List<String> selectColumns = new ArrayList<>();
        List<SelectColumnViewModel> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            SelectColumnViewModel vm = items.get(i);
            if (vm.isSelected()) {
                selectColumns.add(vm.getName());
            }
        }
        return selectColumns;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

}
