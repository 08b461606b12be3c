/*
 * Join words placed between conditions; getRelation gives each one's SQL keyword text.
 */
package com.brinorix.android.database_util;

enum RELATION{
    OR("OR"),AND("AND");
    private String relation;
    RELATION(String relation) {
        this.relation=relation;
    }
    public String getRelation(){
        return relation;
    }

}
