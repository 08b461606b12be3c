/*
 * Deprecated BitmapObject subclass that only passes its name to the parent.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.BitmapObject;

@Deprecated
public class BitmapDataObject extends BitmapObject {
    public BitmapDataObject(String name) {
        super(name);
    }
}
