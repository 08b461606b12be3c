/*
 * Same parenthesised nested selection, but joined to earlier conditions with OR.
 */
package com.brinorix.android.database_util;

public class NestedOrSelection extends NestedAndSelection {
    public NestedOrSelection(SqLiteSelection selection) {
        super(selection);
        this.setRelation(RELATION.OR);
    }

}
