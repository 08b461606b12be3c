package com.brinorix.android.permission.base;

/**
 * 权限执行结果回调
 */
public interface PermissionExecuteCallback {

    /**
     * 通知所申请权限的结果
     *
     * @param permissionResult 权限申请结果
     */
    void onPermissionResult(PermissionResult permissionResult);
}
