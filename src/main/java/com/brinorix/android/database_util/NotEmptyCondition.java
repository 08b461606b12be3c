/*
 * Matches rows where the column is neither NULL nor equal to the "" literal; the parentheses keep
 * the AND pair grouped, and no arguments are bound.
 */
package com.brinorix.android.database_util;

public class NotEmptyCondition extends Condition {

    private final String columnName;

    public NotEmptyCondition(String columnName) {
        this(columnName, null);
    }

    public NotEmptyCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        return "(" + columnName + " IS NOT NULL " +
                "AND " + columnName + " !=\"\") ";
    }

    @Override
    public String[] getArgs() {
        return null;
    }

}
