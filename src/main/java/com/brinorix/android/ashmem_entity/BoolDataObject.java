/*
 * Deprecated BoolObject subclass that only passes its name to the parent.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.BoolObject;

@Deprecated
public class BoolDataObject extends BoolObject {
    public BoolDataObject(String name) {
        super(name);
    }
}
