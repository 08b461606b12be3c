/*
 * Adapts a single RoomDao to the browsing model. The table list holds only the DAO's own table,
 * columns and rows come from DAO cursor queries, and deletes go through the DAO's deleteById. The
 * DAO is used directly, so __open and __close have nothing to do.
 */
package com.brinorix.android.sqlite_reader;

import android.database.Cursor;

import com.brinorix.android.database_util.SqLiteSelection;
import com.brinorix.android.room.RoomDao;
import com.brinorix.android.room.RoomObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDaoDatabaseExecutor<T extends RoomObject> extends DatabaseExecutor {

    private final RoomDao<T> dao;

    public RoomDaoDatabaseExecutor(RoomDao<T> dao) {
        this.dao = dao;
    }

    @Override
    protected List<String> __getTables() {
        List<String> tables = new ArrayList<>();
        tables.add(dao.getTableName());
        return tables;
    }

    @Override
    protected List<String> __getColumns(String table) {
        // Column names come from a one-row query on the DAO's own table, whatever table name is
        // passed in.
        Cursor cursor = dao.queryToCursor(SqLiteSelection.create().limit(1).build());
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        List<String> columns = new ArrayList<>();
        // Each name is copied into a growable ArrayList rather than a fixed-size array view.
        if (newColumns != null && newColumns.length > 0) {
            for (String col : newColumns) {
                columns.add(col);
            }
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columns;
    }

    @Override
    protected List<Map<String, String>> __getRows(String table, String orderBy, boolean ascendingOrder) {
        // orderBy may be null when no sort column is chosen; the flag then picks asc or desc.
        SqLiteSelection.Builder builder = SqLiteSelection.create().orderBy(orderBy);
        if (ascendingOrder) {
            builder.asc();
        } else {
            builder.desc();
        }
        Cursor cursor = dao.queryToCursor(builder.build());
        String[] oldColumns = cursor.getColumnNames();
        String[] newColumns = Arrays.copyOf(oldColumns, oldColumns.length);
        List<Map<String, String>> rows = new ArrayList<>();
        // Each row becomes a map with one entry per cursor column, keyed by name, and every value
        // is read as a string; SQL NULL comes back as null.
        while (cursor.moveToNext()) {
            Map<String, String> item = new HashMap<>(newColumns.length);
            for (String col : newColumns) {
                item.put(col, cursor.getString(cursor.getColumnIndex(col)));
            }
            rows.add(item);
        }
        // The rows are already copied out, so a failure while closing is only printed and does not
        // lose the result.
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    protected void __deleteById(long id) {
        // The id has already been checked as a positive long by the base class.
        dao.deleteById(id);
    }

    @Override
    protected void __open() {

    }

    @Override
    protected void __close() {

    }
}
