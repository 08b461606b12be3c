/*
 * Describes one queued unit of work: the permissions, the callback to notify and a request code
 * that chooses between checking and requesting. It sets its fields once and has no setters.
 */
package com.brinorix.android.permission.base.task;

import com.brinorix.android.permission.base.PermissionCallback;

/**
 * 一个完整的权限申请流程，包括是否拥有权限、如何申请权限、申请结果等
 */
public class PermissionTask {

    // 权限
    private final String[] permissions;

    // 申请权限请求码，如果是-1表示是check，其他数值表明是request
    private final int requestCode;

    // 权限申请结果回调
    private final PermissionCallback callback;


    /**
     * @param permissions 权限
     * @param callback    回调
     * @param requestCode 请求码
     */
    public PermissionTask(String[] permissions, PermissionCallback callback, int requestCode) {
        // The array reference is stored as given, so later changes made by the caller show through
        // getPermissions.
        this.permissions = permissions;
        this.callback = callback;
        this.requestCode = requestCode;
    }


    public PermissionCallback getCallback() {
        return callback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
