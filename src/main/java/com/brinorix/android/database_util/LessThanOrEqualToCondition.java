/*
 * Compares the column against one bound value, accepting rows that are equal or smaller.
 */
package com.brinorix.android.database_util;

public class LessThanOrEqualToCondition extends Condition {

    private final String columnName;
    private final String value;

    public LessThanOrEqualToCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        setRelation(relation);
    }

    public LessThanOrEqualToCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    @Override
    public String getSelection() {
        // The value is bound as text, so SQLite's comparison follows the column's type affinity,
        // not Java ordering.
        return columnName + "<=?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{value};
    }
}
