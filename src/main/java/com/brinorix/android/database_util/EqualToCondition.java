/*
 * Builds a plain equality test, or, when a start position is given, a LIKE test that checks the
 * value sits at that character offset; the value is always the single argument.
 */
package com.brinorix.android.database_util;

public class EqualToCondition extends Condition{
    private String columnName;
    private String value;
    private int startIndex;
    private int endIndex;
    public EqualToCondition(String columnName, String value) {
        this(columnName,value,null);
    }

    public EqualToCondition(String columnName, String value,RELATION relation) {
        this(columnName, value,relation,-1,-1);
    }

    public EqualToCondition(String columnName, String value,RELATION relation,int startIndex, int endIndex) {
        this.columnName = columnName;
        this.value = value;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        setRelation(relation);
    }

    @Override
    public String getSelection() {
        // endIndex only turns this mode on by being above startIndex; the -1 defaults keep plain
        // equality, and startIndex 0 becomes a prefix match.
        if(startIndex>=0&&endIndex>startIndex){
            if(startIndex==0){
                return columnName +" LIKE ? || '%'";
            }
            StringBuilder builder=new StringBuilder();
            for(int i=0;i<startIndex;i++){
                builder.append("_");
            }
            // With startIndex 2 the builder holds "__", giving col LIKE '__' || ? || '%', so "ab"
            // matches text whose third and fourth characters are ab.
            return String.format(columnName +" LIKE '%s' || ? || '%%'",builder.toString());
        }
        return columnName+"=?";
    }

    @Override
    public String[] getArgs() {
        return new String[]{value};
    }
}
