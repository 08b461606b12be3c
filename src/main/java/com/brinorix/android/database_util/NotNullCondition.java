/*
 * Matches rows whose column holds any non-NULL value, using no placeholders.
 */
package com.brinorix.android.database_util;

public class NotNullCondition extends Condition {

    private final String columnName;

    public NotNullCondition(String columnName) {
        this(columnName, null);
    }

    public NotNullCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        return columnName + " IS NOT NULL";
    }

    @Override
    public String[] getArgs() {
        // Null is skipped by SqLiteSelection.getArgs, so nothing is added to the argument list.
        return null;
    }

}
