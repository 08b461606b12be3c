/*
 * Browses every table and view of a RoomDatabase by sending raw SQL through its query method. It
 * reads sqlite_master for the table list, runs a LIMIT 1 select for column names and a full select
 * with an optional ORDER BY for rows, and deletes by id from the current table. Table and column
 * names always pass through quoteIdentifier before entering SQL. The database is supplied by the
 * caller, so __open and __close do nothing.
 */
package com.brinorix.android.sqlite_reader;

import android.database.Cursor;

import com.brinorix.android.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDatabaseExecutor extends DatabaseExecutor {

    private final RoomDatabase database;

    public RoomDatabaseExecutor(RoomDatabase database) {
        this.database = database;
    }

    @Override
    protected List<String> __getTables() {
        // Lists every sqlite_master table and view except android_metadata; indexes and
        // triggers are skipped.
        String sql = "SELECT name FROM sqlite_master WHERE name != 'android_metadata' AND type IN ('table', 'view') ";
        Cursor cursor = database.query(sql, null);
        List<String> tables = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return tables;
    }

    @Override
    protected List<String> __getColumns(String table) {
        // LIMIT 1 keeps the read small, since only the cursor's column names are used.
        String sql = "SELECT * FROM " + quoteIdentifier(table) + " LIMIT 1 ";
        Cursor cursor = database.query(sql, null);
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        // Arrays.asList gives a fixed-size list; the base class only copies from it.
        List<String> columns = Arrays.asList(newColumns);
        cursor.close();
        return columns;
    }

    @Override
    protected List<Map<String, String>> __getRows(String table, String orderBy, boolean ascendingOrder) {
        // Without a sort column, orderBy adds an empty clause, so every row is selected in the
        // store's own order.
        String sql = "SELECT * FROM " + quoteIdentifier(table) + " " + orderBy(orderBy, ascendingOrder) + " ";
        Cursor cursor = database.query(sql, null);;
        List<Map<String, String>> rows = new ArrayList<>();
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        while (cursor.moveToNext()) {
            Map<String, String> item = new HashMap<>(newColumns.length);
            for (String col : newColumns) {
                // Every value is read as a string and keyed by column name, one map per row.
                item.put(col, cursor.getString(cursor.getColumnIndex(col)));
            }
            rows.add(item);
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    protected void __deleteById(long id) {
        // Targets the currently selected table and a column named id; the id is a long, so it is
        // inlined without quoting.
        String sql = "DELETE FROM " + quoteIdentifier(getCurrentTable()) + " WHERE id=" + id + " ";
        Cursor cursor = database.query(sql, null);
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void __open() {

    }

    @Override
    protected void __close() {

    }

    /**
     * For example, ("name", true) gives ORDER BY "name" ASC, ("name", false) gives DESC, and a
     * null name gives an empty string.
     */
    private String orderBy(String orderBy, boolean ascendingOrder) {
        if (orderBy != null) {
            if (ascendingOrder) {
                return " ORDER BY " + quoteIdentifier(orderBy) + " ASC ";
            } else {
                return " ORDER BY " + quoteIdentifier(orderBy) + " DESC ";
            }
        } else {
            return "";
        }
    }

    private static String quoteIdentifier(String name) {
        // Doubles embedded quotes, so my"col becomes "my""col" and is read as one identifier.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
