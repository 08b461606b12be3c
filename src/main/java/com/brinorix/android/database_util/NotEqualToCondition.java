/*
 * Matches rows whose column differs from one bound value.
 */
package com.brinorix.android.database_util;

public class NotEqualToCondition extends Condition {

    private final String columnName;
    private final String value;

    public NotEqualToCondition(String columnName, String value, RELATION relation) {
        this.columnName = columnName;
        this.value = value;
        setRelation(relation);
    }

    public NotEqualToCondition(String columnName, String value) {
        this(columnName, value, null);
    }

    @Override
    public String getSelection() {
        // The value is bound as text, so the != test follows SQLite's affinity rules for the
        // column.
        return columnName + "!=?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{value};
    }
}
