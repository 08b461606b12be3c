/*
 * Holds the two text views of one list item and fills them with a column name and its formatted
 * value. The adapter calls create to inflate a new item and bind to display one column.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.sqlite_reader.R;

public class DatabaseViewHolder extends RecyclerView.ViewHolder {
    private final TextView columnTextView;
    private final TextView valueTextView;

    public DatabaseViewHolder(View itemView) {
        super(itemView);
        columnTextView = itemView.findViewById(R.id.column);
        valueTextView = itemView.findViewById(R.id.value);
    }

    public static DatabaseViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the item to the RecyclerView itself.
        View itemView = inflater.inflate(R.layout.room_ui_data_detail_item, parent, false);
        return new DatabaseViewHolder(itemView);
    }


    public void bind(String column, String value, DatabaseAdapter.Formatter formatter) {
        columnTextView.setText(column);
        // The formatter comes from the adapter's per-column cache.
        valueTextView.setText(formatter.format(value));
    }

}
