/*
 * Browses a plain SQLite file through the platform SQLiteDatabase. __open moves an external file
 * into the cache and opens it read-write. The table list comes from sqlite_master, column names
 * from a one-row select, and rows from a full select sorted by the chosen column. Deletes remove
 * rows by id from the currently selected table, and names are quoted before entering SQL.
 */
package com.brinorix.android.sqlite_reader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View of a plain SQLite file; rows can be deleted by id.
 */
public class SqliteDatabaseExecutor extends DatabaseExecutor {

    /**
     * Stays null until __open succeeds, and again after a failed open.
     */
    private SQLiteDatabase database;
    /**
     * Replaced by the cached copy when the source is external, so later calls use the copy.
     */
    private FileWrapper file;

    public SqliteDatabaseExecutor(FileWrapper file) {
        this.file = file;
    }

    @Override
    protected void __open() {
        // 外部文件先复制到缓存再打开
        if (file != null) {
            if (file.isExternal()) {
                // The copy result is checked again below before it is opened.
                this.file = Files.getInstance().copyToCache(file);
            }
            if (file != null) {
                // Reset first, so a failed open does not leave an earlier handle in place.
                database = null;
                try {
                    // Any exception from opening is printed and leaves database null.
                    database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void __close() {
        // Only a successfully opened handle is closed.
        if (database != null) {
            database.close();
        }
    }

    @Override
    protected List<String> __getTables() {
        // Lists every sqlite_master table and view except android_metadata; indexes and
        // triggers are skipped.
        String sql = "SELECT name FROM sqlite_master WHERE name != 'android_metadata' AND type IN ('table', 'view') ";
        // Views are listed along with tables, so they can also be browsed.
        Cursor cursor = database.rawQuery(sql, null);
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
        String sql = "SELECT * FROM " + quoteIdentifier(table) + " LIMIT 1 ";
        // LIMIT 1 keeps the read small, since only the cursor's column names matter.
        Cursor cursor = database.rawQuery(sql, null);
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        // Arrays.asList gives a fixed-size list; the base class copies from it.
        List<String> columns = Arrays.asList(newColumns);
        cursor.close();
        return columns;
    }

    @Override
    protected List<Map<String, String>> __getRows(String table, String orderBy, boolean ascendingOrder) {
        // Without a sort column, an empty clause is added and the rows come back unsorted.
        String sql = "SELECT * FROM " + quoteIdentifier(table) + " " + orderBy(orderBy, ascendingOrder) + " ";
        Cursor cursor = database.rawQuery(sql, null);;
        List<Map<String, String>> rows = new ArrayList<>();
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        // Each row becomes a map of column name to string value; SQL NULL comes back as null.
        while (cursor.moveToNext()) {
            Map<String, String> item = new HashMap<>(newColumns.length);
            for (String col : newColumns) {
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
        // Targets the current table and a column named id; the long id is inlined without quoting.
        String sql = "DELETE FROM " + quoteIdentifier(getCurrentTable()) + " WHERE id = " + id + " ";
        database.execSQL(sql);
    }

    /**
     * For example, ("id", true) gives ORDER BY "id" ASC, and a null name gives an empty string.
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
        // Doubles embedded quotes, so x"y becomes "x""y" and is read as one identifier.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
