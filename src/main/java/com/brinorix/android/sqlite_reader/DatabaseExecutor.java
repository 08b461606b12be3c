/*
 * Holds the browsing state for one database view and turns it into calls on abstract hooks that
 * each subclass implements for a concrete store. That state is the table list, the chosen table,
 * its columns, the visible column subset, and the sort column and direction. open() must run
 * first: it calls __open, loads the tables, picks the first one and fills the column lists.
 * selectTable, selectColumns and changeAscendingOrder then adjust the state, and getRows passes
 * the current table, sort column and direction to __getRows.
 */
package com.brinorix.android.sqlite_reader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DatabaseExecutor {

    /**
     * Caps the columns shown by default when a table is loaded: a table with 10 columns starts
     * with its first 6 visible, while one with 4 shows all 4.
     */
    public static final int MAX_COLUMN = 6;

    /**
     * Every column of the current table as reported by __getColumns; the getters expose it and the
     * next two lists only as read-only views.
     */
    private final List<String> allColumns = new ArrayList<>();
    private final List<String> currentColumns = new ArrayList<>();
    private final List<String> allTables = new ArrayList<>();
    private String currentTable;
    private String orderBy;
    /**
     * false means descending, and every reset of table, columns or sort column returns to
     * descending.
     */
    private boolean ascendingOrder = false;

    /**
     * Subclass hooks, reached only through the public methods below; __getRows receives a null
     * orderBy when no sort column is set.
     */
    protected abstract List<String> __getTables();
    protected abstract List<String> __getColumns(String table);
    protected abstract List<Map<String, String>> __getRows(String table, String orderBy, boolean ascendingOrder);
    protected abstract void __deleteById(long id);
    protected abstract void __open();
    protected abstract void __close();

    public void open() {
        __open();
        List<String> tables = __getTables();
        allTables.clear();
        allTables.addAll(tables);
        // With no tables, currentTable keeps its earlier value, which is null on a first open, and
        // the column lists are left untouched.
        if (allTables.size() > 0) {
            currentTable = allTables.get(0);
        }
        if (currentTable != null) {
            List<String> columns = __getColumns(currentTable);
            allColumns.clear();
            allColumns.addAll(columns);
            currentColumns.clear();
            if (allColumns.size() > MAX_COLUMN) {
                // addAll copies the first MAX_COLUMN names out of the subList view, so clearing
                // allColumns later does not disturb currentColumns.
                currentColumns.addAll(allColumns.subList(0, MAX_COLUMN));
            } else {
                currentColumns.addAll(allColumns);
            }
        }
        // The sort is cleared so that a column name left over from before is not sent to
        // __getRows.
        orderBy = null;
        ascendingOrder = false;
    }

    public void close() {
        __close();
    }

    public List<String> getAllTables() {
        return Collections.unmodifiableList(allTables);
    }

    public String getCurrentTable() {
        return currentTable;
    }

    public void selectTable(String table) {
        // Reselecting the table that is already current does nothing, so the chosen columns and
        // sort survive.
        if (table != null && !table.contentEquals(currentTable)) {
            currentTable = table;
            currentColumns.clear();
            List<String> columns = __getColumns(currentTable);
            allColumns.clear();
            allColumns.addAll(columns);
            currentColumns.clear();
            if (allColumns.size() > MAX_COLUMN) {
                currentColumns.addAll(allColumns.subList(0, MAX_COLUMN));
            } else {
                currentColumns.addAll(allColumns);
            }
            orderBy = null;
            ascendingOrder = false;
        }
    }

    public List<String> getAllColumns() {
        return Collections.unmodifiableList(allColumns);
    }

    public List<String> getCurrentColumns() {
        return Collections.unmodifiableList(currentColumns);
    }

    /**
     * Takes the caller's list in its given order without checking it against allColumns, and
     * clears the sort.
     */
    public void selectColumns(List<String> columns) {
        currentColumns.clear();
        currentColumns.addAll(columns);
        orderBy = null;
        ascendingOrder = false;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAscendingOrder() {
        return ascendingOrder;
    }

    /**
     * Picking the same column again flips the direction, while a different column becomes the sort
     * column, starting descending. For example, with no sort set, "name" gives name DESC, "name"
     * again gives ASC, and then "age" gives age DESC.
     */
    public void changeAscendingOrder(String orderBy) {
        if (this.orderBy != null) {
            if (this.orderBy.contentEquals(orderBy)) {
                ascendingOrder = !ascendingOrder;
            } else {
                this.orderBy = orderBy;
                ascendingOrder = false;
            }
        } else {
            this.orderBy = orderBy;
            ascendingOrder = false;
        }
    }

    public List<Map<String, String>> getRows() {
        return __getRows(getCurrentTable(), getOrderBy(), isAscendingOrder());
    }

    /**
     * Returns true only when the row has an "id" value that parses to a positive long and
     * __deleteById returns without throwing. A missing key, a null value, text such as "abc" or 0
     * all give false, because parse and hook errors are caught by the same handler.
     */
    public boolean delete(int position, Map<String, String> item) {
        boolean result = false;
        if (item != null) {
            if (item.containsKey("id")) {
                String id = item.get("id");
                try {
                    long realId = Long.parseLong(id);
                    if (realId > 0) {
                        __deleteById(realId);
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
