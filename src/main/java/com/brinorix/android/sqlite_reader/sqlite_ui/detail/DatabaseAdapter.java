/*
 * Binds each column of one row to a list item and formats its value for display. setRow copies the
 * columns and values and clears the formatter cache. onBindViewHolder then picks a formatter for
 * each column the first time it is bound: the value is shown unchanged, or as a date when the
 * column name suggests a time and the value is a millisecond count past a fixed threshold.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseAdapter extends RecyclerView.Adapter<DatabaseViewHolder> {
    private final Map<String, String> row = new HashMap<>();
    private final List<String> columns = new ArrayList<>();
    /**
     * Per-column formatter cache, filled lazily in onBindViewHolder and emptied by setRow.
     */
    private final Map<String, Formatter> formatterMap = new HashMap<>();
    private final Formatter defaultFormatter = new Formatter() {
        @Override
        public String format(String args) {
            return args;
        }
    };
    private final Formatter defaultDateFormatter = new Formatter() {
        @Override
        public String format(String args) {
            // Reads the value as epoch milliseconds; it is only chosen after the same value has
            // parsed as a long, so the parse succeeds here.
            return dateFormat.format(new Date(Long.parseLong(args)));
        }
    };

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private Date minDate;

    public DatabaseAdapter() {
        try {
            // Threshold in milliseconds that a value must exceed before it is shown as a date.
            minDate = dateFormat.parse("2000-01-01 00:00:00.000");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, the current time becomes the threshold instead, so only values
        // later than construction count as dates.
        if (minDate == null) {
            minDate = new Date();
        }
    }


    @Override
    public DatabaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DatabaseViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(DatabaseViewHolder holder, int position) {
        String column = columns.get(position);
        String value = row.get(column);
        // The choice is made once per column and reused on later binds until setRow clears the
        // cache.
        if (!formatterMap.containsKey(column)) {
            Formatter formatter = defaultFormatter;
            // Matches only these three spellings, so "createTime" and "TIMESTAMP" match but "tIme"
            // does not.
            if (column.contains("time") || column.contains("Time") || column.contains("TIME")) {
                try {
                    long time = Long.parseLong(value);
                    if (time > minDate.getTime()) {
                        formatter = defaultDateFormatter;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            formatterMap.put(column, formatter);
        }
        holder.bind(column, value, formatterMap.get(column));
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    public void setRow(List<String> columns, Map<String, String> row) {
        this.row.clear();
        if (row != null) {
            this.row.putAll(row);
        }

        this.columns.clear();
        if (columns != null) {
            this.columns.addAll(columns);
        }

        // The row may differ, so formatters chosen from old values are discarded.
        formatterMap.clear();
        notifyDataSetChanged();
    }

    interface Formatter {
        String format(String args);
    }
}
