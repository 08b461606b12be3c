/*
 * Matches rows whose column is NULL, using no placeholders.
 */
package com.brinorix.android.database_util;

public class IsNullCondition extends Condition {

    private final String columnName;

    public IsNullCondition(String columnName) {
        this(columnName, null);
    }

    public IsNullCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        return columnName + " IS NULL";
    }

    @Override
    public String[] getArgs() {
        // Null is skipped by SqLiteSelection.getArgs, so nothing is added to the argument list.
        return null;
    }

}
