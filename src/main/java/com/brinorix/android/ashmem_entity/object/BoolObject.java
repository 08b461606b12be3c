/*
 * Stores one boolean in a single byte, where true is written as 0 and false as 1; on read only 0
 * gives true, and any other byte gives false.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class BoolObject extends DataObject {

    private static final int LENGTH = 1;
    private static final byte TRUE = 0;
    private static final byte FALSE = 1;

    private boolean data;

    public BoolObject(String name){
        super(name, "bool", LENGTH);
    }

    public boolean getData(){
        return data;
    }

    public void update(boolean data){
        this.data = data;
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        data = bytes[offset] == TRUE;
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        bytes[offset] = data ? TRUE : FALSE;
        return LENGTH;
    }

    @Override
    protected long getExtraOccupy() {
        return LENGTH;
    }
}
