/*
 * Compares the column against one bound value with a strict greater-than test.
 */
package com.brinorix.android.database_util;

public class GreaterThanCondition extends Condition{

    private final String columnName;
    private final String value;

    public GreaterThanCondition(String columnName,String value,RELATION relation) {
        this.columnName=columnName;
        this.value=value;
        setRelation(relation);
    }

    public GreaterThanCondition(String columnName, String value) {
        this(columnName,value,null);
    }

    @Override
    public String getSelection() {
        // The value is bound as text, so how SQLite orders the two depends on the column's type
        // affinity.
        return columnName+">?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{value};
    }

}
