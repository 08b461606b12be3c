/*
 * Reports either a created AshmemFile holding elements of type T or a failure message.
 */
package com.brinorix.android.service_client;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;

public interface AshmemCallback<T extends AshmemObject>
{
    void onCreate(AshmemFile<T> ashmemFile);

    void onFailed(String s);
}
