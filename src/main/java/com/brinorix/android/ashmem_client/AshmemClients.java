/*
 * Keeps one shared cache of opened shared-memory files, grouped first by a caller-chosen key and
 * then by the name of the data object's node. On a miss, getAshmemFile asks an AshmemProvider for
 * a JSON layout and a memory handle, then builds a client-side AshmemFile from them. release
 * closes one cached file and drops it from its group. getFiles gives the debug UI a copy of every
 * group; the maps use no locking.
 */
package com.brinorix.android.ashmem_client;

import android.content.Context;
import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;

import androidx.annotation.NonNull;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.DataNode;
import com.brinorix.android.ashmem_entity.MemoryFileMode;
import com.brinorix.android.ashmem_entity.MemoryFileUtil;
import com.brinorix.android.ashmem_entity.object.AshmemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AshmemClients extends InitializableObject {

    private static AshmemClients instance = null;
    public static AshmemClients getInstance() {
        if (instance == null) {
            instance = new AshmemClients();
        }
        return instance;
    }

    /**
     * The outer key is the keyClassName argument and the inner key is the node name, so two data
     * classes can share a file name only under different outer keys.
     */
    private final Map<String, Map<String, AshmemFile<?>>> files;

    private AshmemClients() {
        this.files = new HashMap<>();
    }

    /**
     * 按名称获取共享内存文件，尚未打开时通过 provider 打开
     *
     * @param <T> 类型
     * @return 对应的文件，无法获取时返回 null
     */
    public <T extends AshmemObject> AshmemFile<T> getAshmemFile(String keyClassName, T data, AshmemProvider provider) {
        // A blank key, or a null data object, node or node name, returns null before the cache is
        // touched, so no group is created for it.
        if (keyClassName == null || keyClassName.length() == 0) {
            return null;
        }

        if (data == null) {
            return null;
        }

        DataNode node = data.getNode();
        if (node == null) {
            return null;
        }

        String filename = node.getName();
        if (filename == null || filename.length() == 0) {
            return null;
        }

        if (!files.containsKey(keyClassName)) {
            files.put(keyClassName, new HashMap<String, AshmemFile<?>>());
        }

        //noinspection unchecked
        Map<String, AshmemFile<T>> fileMap =
                (Map<String, AshmemFile<T>>) (Map) files.get(keyClassName);
        // Files are opened only on a cache miss when a provider is given. If the provider is null,
        // the method returns whatever is cached. If any step yields null (format, parsed node,
        // handle, opened MemoryFile), the miss stays unfilled and the result is null.
        if (!fileMap.containsKey(filename) && provider != null) {
            String format = provider.getAshmemFileFormat(filename);
            if (format != null) {
                DataNode serviceNode = DataNode.fromJson(format);
                if (serviceNode != null) {
                    // At API 26 and below, the descriptor is wrapped as a MemoryFile sized by the
                    // layout's capacity; later levels take a SharedMemory. AshmemFile.read and
                    // write switch at the same level, so each file uses the handle it was built
                    // with.
                    if (Build.VERSION.SDK_INT <= 26) {
                        ParcelFileDescriptor fileDescriptor = provider.getAshmemFileDescriptor(filename);
                        if (fileDescriptor != null) {
                            final MemoryFile file = MemoryFileUtil.openMemoryFile(fileDescriptor.getFileDescriptor(),
                                    serviceNode.getCapacity(), MemoryFileMode.READ_WRITE);
                            if (file != null) {
                                //noinspection unchecked
                                fileMap.put(filename, new AshmemFile<>(file, data, serviceNode));
                                //noinspection unchecked
                                files.put(keyClassName, (Map) fileMap);
                            }
                        }
                    } else {
                        SharedMemory memory = provider.getAshmem(filename);
                        if (memory != null) {
                            //noinspection unchecked
                            fileMap.put(filename, new AshmemFile<>(memory, data, serviceNode));
                            //noinspection unchecked
                            files.put(keyClassName, (Map) fileMap);
                        }
                    }
                }
            }
        }
        // A cache hit keeps the data object from the first call. The data passed now only drives
        // the class check, so a different AshmemObject class under the same key and name throws.
        AshmemFile<T> file = fileMap.get(filename);
        if (file != null) {
            if (file.getData().getClass().equals(data.getClass())) {
                return file;
            } else {
                throw new IllegalArgumentException("There are multiple ashmem file with name:" + filename);
            }
        } else {
            return null;
        }

    }

    public <T extends AshmemObject> void release(String keyClassName, AshmemFile<T> ashmemFile) {
        if (!files.containsKey(keyClassName)) {
            return;
        }

        //noinspection unchecked
        Map<String, AshmemFile<T>> fileMap =
                (Map<String, AshmemFile<T>>) (Map) files.get(keyClassName);
        // Entries are matched by identity, not by name; an unknown key or file does nothing, and
        // the first identical entry is released, removed, and ends the loop.
        for (Map.Entry<String, AshmemFile<T>> entry : fileMap.entrySet()) {
            if (entry.getValue() == ashmemFile) {
                entry.getValue().release();
                fileMap.entrySet().remove(entry);
                break;
            }
        }
    }

    /**
     * Builds a new map and new lists on every call, so later cache changes do not alter what was
     * returned; the AshmemFile objects themselves are shared.
     */
    public Map<String, List<AshmemFile<?>>> getFiles() {
        Map<String, List<AshmemFile<?>>> files = new HashMap<>();
        for (Map.Entry<String, Map<String, AshmemFile<?>>> entry : this.files.entrySet()) {
            String name = entry.getKey();
            Map<String, AshmemFile<?>> fileMap = entry.getValue();
            if (fileMap != null) {
                //noinspection unchecked
                files.put(name, new ArrayList<AshmemFile<?>>(fileMap.values()));
            }
        }
        return files;
    }

    /**
     * Both hooks are empty, so init and destroy only change the base-class flag and context, and
     * destroy leaves cached files open.
     */
    @Override
    protected void doInitialWork(@NonNull Context context) {
    }

    @Override
    protected void doDestroyWork(@NonNull Context context) {
    }

}
