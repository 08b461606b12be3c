/*
 * Excludes rows whose column ends with the given text, binding that text as the one argument.
 */
package com.brinorix.android.database_util;

public class NotEndWithCondition extends Condition {

    private String endWith;
    private final String columnName;

    public NotEndWithCondition(String columnName, String endWith, RELATION relation) {
        this.columnName = columnName;
        this.endWith = endWith;
        setRelation(relation);
    }

    public NotEndWithCondition(String columnName, String endWith) {
        this(columnName, endWith, null);
    }

    @Override
    public String getSelection() {
        // '%' || ? builds the pattern, so "log" gives %log and NOT LIKE keeps rows that do not end
        // in log.
        return columnName + " NOT LIKE '%' || ? ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{endWith};
    }

}
