/*
 * Deprecated alias of LongObject that forwards only the name to its constructor.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.LongObject;

@Deprecated
public class LongDataObject extends LongObject {
    public LongDataObject(String name) {
        super(name);
    }
}
