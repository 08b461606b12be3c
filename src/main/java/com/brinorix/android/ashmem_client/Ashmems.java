/*
 * Deprecated singleton whose getAshmemFile and release forward unchanged to AshmemClients, so both
 * classes share one cache. Its own init and destroy hooks are empty and leave AshmemClients
 * untouched.
 */
package com.brinorix.android.ashmem_client;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;

@Deprecated
public class Ashmems extends InitializableObject {

    private static Ashmems instance = null;
    public static Ashmems getInstance() {
        if (instance == null) {
            instance = new Ashmems();
        }
        return instance;
    }

    private Ashmems() {
    }

    /**
     * 按名称获取共享内存文件，尚未打开时通过 provider 打开
     *
     * @param <T> 类型
     * @return 对应的文件，无法获取时返回 null
     */
    public <T extends AshmemObject> AshmemFile<T> getAshmemFile(String keyClassName, T data, AshmemProvider provider) {
        // Opening, caching and the class check all happen in AshmemClients, so a file obtained
        // here can be released through either class.
        return AshmemClients.getInstance().getAshmemFile(keyClassName, data, provider);
    }

    public <T extends AshmemObject> void release(String keyClassName, AshmemFile<T> ashmemFile) {
        AshmemClients.getInstance().release(keyClassName, ashmemFile);
    }

    @Override
    protected void doInitialWork(@NonNull Context context) {
    }

    @Override
    protected void doDestroyWork(@NonNull Context context) {
    }

}
