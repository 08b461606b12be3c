/*
 * Holds one extra name/value pair for an entity and stores every value as text. The typed
 * factories turn ints, longs and booleans into strings with String.valueOf, and the as* readers
 * parse them back. When the text does not parse, the int and long readers fall back to 0. EMPTY
 * stands for a missing column, and isEmpty() detects it.
 */
package com.brinorix.android.room;

public class ExtendColumn {
    /**
     * Both name and value are empty, so isEmpty() is true. RoomObject.getExtendColumn returns this
     * instance for absent keys.
     */
    public static final ExtendColumn EMPTY = new ExtendColumn("", "");
    private final String columnName;
    private final String columnValue;

    private ExtendColumn(String columnName, String columnValue) {
        this.columnName = columnName;
        this.columnValue = columnValue;
    }

    public static ExtendColumn ofString(String columnName, String columnValue) {
        return new ExtendColumn(columnName, columnValue);
    }

    @Deprecated
    public static ExtendColumn ofUrl(String columnName, String url) {
        return new ExtendColumn(columnName, url);
    }

    public static ExtendColumn ofInt(String columnName, int columnValue) {
        return new ExtendColumn(columnName, String.valueOf(columnValue));
    }

    public static ExtendColumn ofLong(String columnName, long columnValue) {
        return new ExtendColumn(columnName, String.valueOf(columnValue));
    }

    public static ExtendColumn ofBool(String columnName, boolean columnValue) {
        return new ExtendColumn(columnName, String.valueOf(columnValue));
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public String asString() {
        return columnValue;
    }

    public String asUrl() {
        return columnValue;
    }

    /**
     * "12" gives 12, while "abc" or null gives 0. A value outside int range, such as one made by
     * ofLong with 3000000000L, also gives 0 rather than a truncated number.
     */
    public int asInt() {
        try {
            return Integer.parseInt(columnValue);
        } catch (Exception e) {
            return 0;
        }
    }

    public long asLong() {
        try {
            return Long.parseLong(columnValue);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case, so "1" or "yes" read
     * as false.
     */
    public boolean asBool() {
        try {
            return Boolean.parseBoolean(columnValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ExtendColumnTypeConverter relies on this check to skip a column when writing.
     */
    public boolean isEmpty() {
        return getColumnName() == null || getColumnName().length() == 0
                || getColumnValue() == null || getColumnValue().length() == 0;
    }
}
