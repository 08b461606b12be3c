/*
 * A data object that carries no value of its own: it passes length 0 to DataObject and reports
 * zero extra occupancy.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class AshmemObject extends DataObject {

    public AshmemObject(String name, String type){
        super(name, type, 0);
    }

    /**
     * The name doubles as the type string.
     */
    public AshmemObject(String name){
        this(name, name);
    }

    @Override
    protected long getExtraOccupy() {
        return 0;
    }
}
