/*
 * Matches rows where the column is NULL or the = "" test holds, wrapped in parentheses so the
 * inner OR stays grouped when joined with other pieces.
 */
package com.brinorix.android.database_util;

public class IsEmptyCondition extends Condition {

    private final String columnName;

    public IsEmptyCondition(String columnName) {
        this(columnName, null);
    }

    public IsEmptyCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        return "(" +
                columnName + " IS NULL " +
                "OR " +
                columnName + " =\"\") ";
    }

    @Override
    public String[] getArgs() {
        // No placeholders are used; SqLiteSelection.getArgs skips a null array.
        return null;
    }

}
