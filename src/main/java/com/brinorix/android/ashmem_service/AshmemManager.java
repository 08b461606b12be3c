package com.brinorix.android.ashmem_service;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;

/**
 * Ashmem管理器
 */
@Deprecated
public class AshmemManager extends InitializableObject {
    /**
     * Lazily created singleton. Every operation forwards to the AshmemServices singleton, so this
     * manager and AshmemServices share one registry of files.
     */
    private static AshmemManager instance;
    private AshmemManager() {

    }

    /**
     * Creates the instance on first call and returns that same instance on every later call.
     */
    public static AshmemManager getInstance() {
        if (instance == null) {
            instance = new AshmemManager();
        }
        return instance;
    }

    /**
     * 获取文件Ashmem的文件描述
     * @param name Ashmem文件描述名称
     * @return 文件描述
     * @throws RemoteException 远端异常
     */
    public ParcelFileDescriptor getAshmemFileDescriptor(String name) throws RemoteException {
        return AshmemServices.getInstance().getAshmemFileDescriptor(name);
    }

    /**
     * 获取文件Ashmem的共享内存
     * @param name Ashmem文件描述名称
     * @return 共享内存
     * @throws RemoteException 远端异常
     */
    public SharedMemory getAshmem(String name) throws RemoteException {
        return AshmemServices.getInstance().getAshmem(name);
    }

    /**
     * 获取文件格式
     * @param name Ashmem文件描述名称
     * @return 文件内容的数据结构
     * @throws RemoteException 远端异常
     */
    public String getAshmemFileFormat(String name) throws RemoteException {
        return AshmemServices.getInstance().getAshmemFileFormat(name);
    }

    /**
     * 根据名称得到Ashmem文件
     * @param name Ashmem文件描述名称
     * @return Ashmem文件
     */
    public AshmemFile<?> getAshmemFile(String name) {
        // Returns null when no file with that name is registered.
        return AshmemServices.getInstance().getAshmemFile(name);
    }

    /**
     * 创建共享内存文件
     * @param object 内存数据
     * @return 内存文件
     */
    public <T extends AshmemObject> AshmemFile<T> createAshmemFile(T object) {
        // Returns the registered file when the name, class, capacity and type match. Returns null
        // on invalid input or allocation failure. Throws IllegalArgumentException when the name is
        // taken by a different file.
        return AshmemServices.getInstance().createAshmemFile(object);
    }

    /**
     * 释放Ashmem文件
     * @param file Ashmem文件
     */
    public void release(AshmemFile<?> file) {
        AshmemServices.getInstance().release(file);
    }

    /**
     * No extra setup or teardown; init and destroy only track the context.
     */
    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
