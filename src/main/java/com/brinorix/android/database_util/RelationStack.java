/*
 * Stack whose pop gives null when empty rather than throwing EmptyStackException.
 */
package com.brinorix.android.database_util;

import java.util.Stack;

public class RelationStack extends Stack<RELATION> {
    @Override
    public synchronized RELATION pop() {
        if(this.size()>0){
            return super.pop();
        }
        return null;
    }
}
