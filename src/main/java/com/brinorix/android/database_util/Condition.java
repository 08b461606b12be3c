/*
 * Base for one piece of a WHERE clause: subclasses supply SQL text with ? placeholders and the
 * matching argument strings, and each piece carries the AND or OR that joins it to earlier pieces.
 */
package com.brinorix.android.database_util;

import java.util.Arrays;

public abstract class Condition {
    private RELATION relation = RELATION.AND;

    public Condition() {
    }

    public abstract String getSelection();

    public abstract String[] getArgs();

    public String getRelation() {
        return relation.getRelation();
    }

    /**
     * Null falls back to AND, so a caller can pass an empty pending relation straight through.
     */
    public void setRelation(RELATION relation){
        if(relation==null){
            this.relation = RELATION.AND;
        }else {
            this.relation = relation;
        }
    }

    @Override
    public String toString() {
        return "Condition{" +
                "relation='" + relation + '\'' +
                ", selection='" + getSelection() + '\'' +
                ", args=" + Arrays.toString(getArgs()) +
                '}';
    }
}
