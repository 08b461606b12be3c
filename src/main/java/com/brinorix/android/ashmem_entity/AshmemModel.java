/*
 * Deprecated AshmemObject subclass that only forwards its id and name to the parent.
 */
package com.brinorix.android.ashmem_entity;

import com.brinorix.android.ashmem_entity.object.AshmemObject;

@Deprecated
public class AshmemModel extends AshmemObject {

    public AshmemModel(String id, String name) {
        super(id, name);
    }

}
