/*
 * Wraps a whole SqLiteSelection as one condition, putting its selection in parentheses and passing
 * its arguments through unchanged; the join stays the default AND.
 */
package com.brinorix.android.database_util;

public class NestedAndSelection extends Condition {
    private SqLiteSelection selection;
    public NestedAndSelection(SqLiteSelection selection) {
        this.selection=selection;
    }

    @Override
    public String getSelection() {
        return "("+selection.getSelection()+")";
    }

    @Override
    public String[] getArgs() {
        return selection.getArgs();
    }
}
