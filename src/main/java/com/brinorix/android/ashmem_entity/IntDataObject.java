/*
 * Deprecated alias of IntObject that forwards only the name to its constructor.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.IntObject;

@Deprecated
public class IntDataObject extends IntObject {
    public IntDataObject(String name) {
        super(name);
    }
}
