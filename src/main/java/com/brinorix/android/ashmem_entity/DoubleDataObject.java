/*
 * Deprecated alias of DoubleObject that forwards only the name to its constructor.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.DoubleObject;

@Deprecated
public class DoubleDataObject extends DoubleObject {
    public DoubleDataObject(String name) {
        super(name);
    }
}
