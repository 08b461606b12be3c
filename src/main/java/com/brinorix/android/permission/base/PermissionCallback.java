package com.brinorix.android.permission.base;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {


    /**
     * 所请求的权限的申请结果
     *
     * @param permissionResult 权限结果
     */
    void onPermissionResult(final PermissionResult permissionResult);

}
