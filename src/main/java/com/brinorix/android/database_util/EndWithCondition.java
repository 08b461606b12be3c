/*
 * Matches rows whose column ends with the given text, passed as the single bound argument.
 */
package com.brinorix.android.database_util;

public class EndWithCondition extends Condition{

    private String endWith;
    private final String columnName;

    public EndWithCondition(String columnName,String endWith, RELATION relation) {
        this.columnName=columnName;
        this.endWith=endWith;
        setRelation(relation);
    }
    public EndWithCondition(String columnName,String endWith) {
        this(columnName,endWith,null);
    }

    @Override
    public String getSelection() {
        // The pattern is '%' followed by the value, so "txt" becomes %txt and any prefix is
        // accepted.
        return columnName+" LIKE '%' || ? ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{endWith};
    }
}
