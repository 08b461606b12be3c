/*
 * Keeps a process-wide registry of shared-memory files keyed by the name in each object's data
 * node, so callers can share the same region by name. createAshmemFile validates the object,
 * returns an existing entry when name, class, capacity and type all match, and otherwise allocates
 * new shared memory and registers it. The lookup methods read that same map and return null for a
 * null or unknown name. release closes a file and drops it from the map, and getFiles hands a copy
 * of the registered files to the debug UI.
 */
package com.brinorix.android.ashmem_service;

import android.content.Context;
import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.DataNode;
import com.brinorix.android.ashmem_entity.object.AshmemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ashmem服务
 */
public class AshmemServices extends InitializableObject {
    /**
     * Created lazily by getInstance; every caller shares this one registry.
     */
    private static AshmemServices instance;
    /**
     * Name to file; a name maps to at most one file, and an entry stays until release removes it.
     */
    private final Map<String, AshmemFile<?>> files = new HashMap<>();
    private AshmemServices() {

    }

    public static AshmemServices getInstance() {
        if (instance == null) {
            instance = new AshmemServices();
        }
        return instance;
    }

    /**
     * 获取Ashmem文件的文件描述
     * @param name Ashmem文件描述名称
     * @return 文件描述
     */
    public ParcelFileDescriptor getAshmemFileDescriptor(String name) throws RemoteException {
        if (name == null) {
            return null;
        }
        // A null name is rejected above, so a lookup here only misses when no file was created
        // under that name.
        if (files.containsKey(name)) {
            return files.get(name).getMemoryFileDescriptor();
        }
        return null;
    }

    /**
     * 获取Ashmem文件的共享内存
     * @param name Ashmem文件描述名称
     * @return 共享内存
     */
    public SharedMemory getAshmem(String name) throws RemoteException {
        if (name == null) {
            return null;
        }
        if (files.containsKey(name)) {
            return files.get(name).getMemory();
        }
        return null;
    }

    /**
     * 获取文件格式
     * @param name Ashmem文件描述名称
     * @return 文件内容的数据结构
     */
    public String getAshmemFileFormat(String name) throws RemoteException {
        if (name == null) {
            return null;
        }
        if (files.containsKey(name)) {
            // Describes the layout of the file's contents as the JSON of its data node.
            return files.get(name).getData().getNode().toJson();
        }
        return null;
    }

    /**
     * 根据名称得到Ashmem文件
     * @param name Ashmem文件描述名称
     * @return Ashmem文件
     */
    public AshmemFile<?> getAshmemFile(String name) {
        // No null check here; a missing name simply yields null from the map.
        return files.get(name);
    }

    /**
     * 创建共享内存文件
     * @param object 内存数据
     * @return 内存文件，若同名内存文件存在，则返回存在的实例
     */
    public <T extends AshmemObject> AshmemFile<T> createAshmemFile(T object) {
        // A null object, node or name, or a negative capacity, yields null with nothing allocated
        // or registered.
        if (object == null) {
            return null;
        }
        DataNode dataNode = object.getNode();
        if (dataNode == null) {
            return null;
        }
        String dataName = dataNode.getName();
        if (dataName == null) {
            return null;
        }
        int capacity = dataNode.getCapacity();
        if (capacity < 0) {
            return null;
        }
        // A second create with the same name returns the first instance only when class, capacity
        // and type all match; for example, the same name with a different capacity throws instead
        // of allocating a second region.
        if (files.containsKey(dataName)) {
            @SuppressWarnings("unchecked")
            AshmemFile<T> file = (AshmemFile<T>)files.get(dataName);
            if (file.getData().getClass().equals(object.getClass()) &&
                    file.getData().getNode().getCapacity() == capacity &&
                    file.getData().getNode().getType().equals(dataNode.getType())) {
                return file;
            } else {
                throw new IllegalArgumentException("There are multiple Ashmem files with name:" +
                        dataNode.getName());
            }
        } else {
            // SharedMemory is used on API levels above O, and MemoryFile on O and earlier; both
            // paths register the file only after it was built.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                try {
                    SharedMemory memoryFile = SharedMemory.create(dataNode.getName(), dataNode.getCapacity());
                    AshmemFile<T> ashmemFile = new AshmemFile<>(memoryFile, object);
                    files.put(dataName, ashmemFile);
                    return ashmemFile;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            } else {
                try {
                    MemoryFile memoryFile = new MemoryFile(dataNode.getName(), dataNode.getCapacity());
                    AshmemFile<T> ashmemFile = new AshmemFile<>(memoryFile, object);
                    files.put(dataName, ashmemFile);
                    return ashmemFile;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }
        }
    }

    /**
     * 释放Ashmem文件
     * @param file Ashmem文件
     */
    public void release(AshmemFile<?> file) {
        // Matches by reference, not equals, so only the registered instance is released; after the
        // first match it closes and removes that entry, and a file that is not registered is
        // ignored.
        for (Iterator<Map.Entry<String, AshmemFile<?>>> it = files.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, AshmemFile<?>> item = it.next();
            if (item.getValue() == file) {
                item.getValue().release();
                it.remove();
                break;
            }
        }
    }

    /**
     * 得到存在的Ashmem文件
     * @return Ashmem文件
     */
    public List<AshmemFile<?>> getFiles() {
        // A copy, so callers can iterate it while files are created or released.
        return new ArrayList<>(files.values());
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
