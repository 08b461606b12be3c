/*
 * Builds a column IN ( ... ) test with one placeholder per value; static factories take a single
 * string, string lists or arrays, or long lists or arrays, and store each element as a string
 * argument in order. The private constructor leaves the list empty, so only the factories fill it.
 */
package com.brinorix.android.database_util;

import java.util.ArrayList;
import java.util.List;

public class InCondition extends Condition{
    private final String columnName;
    /**
     * Holds every argument as text in insertion order; getArgs returns them in that same order so
     * they line up with the placeholders.
     */
    private final List<String> values;

    private InCondition(String columnName, RELATION relation) {
        this.columnName = columnName;
        this.values=new ArrayList<>();
        setRelation(relation);
    }

    public static InCondition createFromString(String columnName, String value, RELATION relation){
        InCondition condition=new InCondition(columnName,relation);
        condition.add(value);
        return condition;
    }

    public static InCondition createFromStringList(String columnName, List<String> values,RELATION relation){
        InCondition condition=new InCondition(columnName,relation);
        for(String value:values){
            condition.add(value);
        }
        return condition;
    }

    public static InCondition createFromStringArray(String columnName, String[] values,RELATION relation){
        InCondition condition=new InCondition(columnName,relation);
        for(String value:values){
            condition.add(value);
        }
        return condition;
    }

    public static InCondition createFromLongList(String columnName, List<Long> values,RELATION relation){
        InCondition condition=new InCondition(columnName,relation);
        for(Long value:values){
            condition.add(value);
        }
        return condition;
    }

    public static InCondition createFromLongArray(String columnName, long[] values,RELATION relation){
        InCondition condition=new InCondition(columnName,relation);
        // Each primitive long is boxed here and converted through add(Long), so 42 is stored as
        // "42".
        for(Long value:values){
            condition.add(value);
        }
        return condition;
    }

    private void add(Long value){
        this.add(String.valueOf(value));
    }

    private void add(String value){
        values.add(value);
    }

    @Override
    public String getSelection() {
        StringBuilder builder=new StringBuilder();
        builder.append(columnName).append(" IN ( ");
        for (int i=0;i<values.size();i++){
            builder.append("?,");
        }
        // Three values give "col IN ( ?,?,?,", the trailing comma is removed, and " ) " is
        // appended, yielding col IN ( ?,?,? ).
        if(builder.length()>0){
            builder.deleteCharAt(builder.length()-1);
        }
        return  builder.append(" ) ").toString();
    }

    @Override
    public String[] getArgs() {
        return values.toArray(new String[]{});
    }

}
