/*
 * Matches rows whose column holds the given text anywhere, binding that text as one argument
 * instead of writing it into the SQL.
 */
package com.brinorix.android.database_util;

public class ContainsCondition extends Condition{

    private String contains;
    private final String columnName;

    public ContainsCondition(String columnName, String contains,RELATION relation) {
        this.columnName=columnName;
        this.contains=contains;
        setRelation(relation);
    }
    public ContainsCondition(String columnName, String contains) {
        this(columnName,contains,null);
    }

    @Override
    public String getSelection() {
        // SQLite's || joins '%', the bound value and '%', so "ab" gives the pattern %ab%.
        return columnName+" LIKE '%' || ? || '%' ";
    }

    @Override
    public String[] getArgs() {
        return new String[]{contains};
    }
}
