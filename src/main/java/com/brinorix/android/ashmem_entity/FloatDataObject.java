/*
 * Deprecated alias of FloatObject that forwards only the name to its constructor.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.FloatObject;

@Deprecated
public class FloatDataObject extends FloatObject {
    public FloatDataObject(String name) {
        super(name);
    }
}
