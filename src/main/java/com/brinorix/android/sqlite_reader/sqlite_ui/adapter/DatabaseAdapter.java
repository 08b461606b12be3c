/*
 * Backs the data list: each item is one row map from column name to string value, and each cell is
 * drawn through a per-column Formatter. The caller sets the columns first and then the rows.
 * setRows clears the formatter cache and notifies, and the first bind after that fills the cache
 * by inspecting that row's values. Clicks and long presses are forwarded to an OnItemClickListener
 * with the holder's current position.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

import android.view.View;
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

    /**
     * Turns a raw cell value, possibly null, into display text.
     */
    interface Formatter {
        String format(String s);
    }

    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Maps column name to formatter; an empty map means it is rebuilt on the next bind.
     */
    private final Map<String, Formatter> formatterMap = new HashMap<>();

    private final Formatter defaultFormatter = new Formatter() {
        @Override
        public String format(String text) {
            return text;
        }
    };
    /**
     * Reads the value as milliseconds for a Date and prints it with dateFormat; it runs only at
     * bind time, after dateFormat is set.
     */
    private final Formatter defaultDateFormatter = new Formatter() {
        @Override
        public String format(String text) {
            try {
                return dateFormat.format(new Date(Long.parseLong(text)));
            } catch (NumberFormatException e) {
                // A null or non-numeric value is shown as it is.
                return text;
            }
        }
    };
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * Timestamps at or below this stay as numbers, so small integers in time-named columns are not
     * shown as dates.
     */
    private Date minDate;

    public DatabaseAdapter() {
        try {
            // If parsing fails or yields null, the current time becomes the threshold instead.
            minDate = dateFormat.parse("2000-01-01 00:00:00.000");
        } catch (ParseException e) {
            e.printStackTrace();
        }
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
        Map<String, String> item = rows.get(position);
        if (formatterMap.size() == 0) {
            // Time-like columns whose value is a timestamp after minDate are shown as dates
            for (int i = 0; i < columns.size(); i++) {
                String k = columns.get(i);
                if (!formatterMap.containsKey(k)) {
                    Formatter formatter = defaultFormatter;
                    // The name test is case-sensitive on three spellings, so update_time and
                    // createTime match but UpdateTiMe does not. Only the row bound first decides:
                    // 1600000000000 exceeds minDate and gets the date formatter, while 42, null or
                    // text stay raw for every row.
                    if (k.contains("time") || k.contains("Time") || k.contains("TIME")) {
                        try {
                            long time = Long.parseLong(item.get(k));
                            if (time > minDate.getTime()) {
                                formatter = defaultDateFormatter;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    formatterMap.put(k, formatter);
                }
            }
        }
        holder.bind(columns, item, formatterMap);
        // Listeners are set again on each bind because holders are reused. The position is read at
        // click time, and -1 means the holder no longer has one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAbsoluteAdapterPosition();
                if (index != -1 && listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAbsoluteAdapterPosition();
                if (index != -1 && listener != null) {
                    listener.onItemLongClick(index);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setRows(List<Map<String, String>> rows) {
        this.rows.clear();
        if (rows != null) {
            this.rows.addAll(rows);
        }
        formatterMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Neither notifies nor clears the formatters; callers follow it with setRows, as DataPiece
     * does.
     */
    public void setColumns(List<String> columns) {
        this.columns.clear();
        if (columns != null) {
            this.columns.addAll(columns);
        }
    }

    public Map<String, String> getRow(int index) {
        // Throws for an index outside the rows.
        return rows.get(index);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
