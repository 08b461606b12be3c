/*
 * Deprecated alias of StringObject; both constructors forward the name, and maxLength when given,
 * unchanged.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.StringObject;

@Deprecated
public class StringDataObject extends StringObject {
    public StringDataObject(String name) {
        super(name);
    }

    public StringDataObject(String name, int maxLength) {
        super(name, maxLength);
    }
}
