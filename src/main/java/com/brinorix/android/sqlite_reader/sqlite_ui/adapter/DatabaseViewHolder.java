/*
 * Holds one data row drawn as a set of cell text views inside the row layout. bind reuses the
 * cells when their count matches the column count and rebuilds them otherwise, then fills each
 * cell through the adapter's formatter for that column.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.sqlite_reader.R;

import java.util.List;
import java.util.Map;

public class DatabaseViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout rowLayout;

    public DatabaseViewHolder(View itemView) {
        super(itemView);
        this.rowLayout = itemView.findViewById(R.id.row);
    }

    public static DatabaseViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.room_ui_data_item, parent, false);
        return new DatabaseViewHolder(view);
    }

    /**
     * Expects formatterMap to hold an entry for each column, which DatabaseAdapter fills before
     * calling; a column missing from the row reaches the formatter as null.
     */
    public void bind(List<String> columns, Map<String, String> row, Map<String, DatabaseAdapter.Formatter> formatterMap) {
        if (rowLayout.getChildCount() != columns.size()) {
            rowLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(rowLayout.getContext());
            for (int i = 0; i < columns.size(); i++) {
                View v = inflater.inflate(R.layout.room_ui_data_column_item, rowLayout, false);
                rowLayout.addView(v, i);
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            // The cast needs the root view of room_ui_data_column_item to be a TextView.
            TextView t = (TextView) rowLayout.getChildAt(i);
            DatabaseAdapter.Formatter formatter = formatterMap.get(columns.get(i));
            t.setText(formatter.format(row.get(columns.get(i))));
        }
    }

}
