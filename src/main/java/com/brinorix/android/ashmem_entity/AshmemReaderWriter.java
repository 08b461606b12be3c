/*
 * Deprecated alias of AshmemFile whose four constructors forward unchanged. The three-argument
 * forms build a client view matched against a given service layout, and the two-argument forms
 * build a service view from the object's own node.
 */
package com.brinorix.android.ashmem_entity;

import android.os.Build;
import android.os.MemoryFile;
import android.os.SharedMemory;

import androidx.annotation.RequiresApi;

import com.brinorix.android.ashmem_entity.object.AshmemObject;

@Deprecated
public class AshmemReaderWriter<T extends AshmemObject> extends AshmemFile<T> {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AshmemReaderWriter(MemoryFile memoryFile, T data, DataNode serviceNode) {
        super(memoryFile, data, serviceNode);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public AshmemReaderWriter(SharedMemory memory, T data, DataNode serviceNode) {
        super(memory, data, serviceNode);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AshmemReaderWriter(MemoryFile memoryFile, T data) {
        super(memoryFile, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public AshmemReaderWriter(SharedMemory memory, T data) {
        super(memory, data);
    }

}
