package com.brinorix.android.permission.base;

/**
 * 权限操作的执行者，可以负责申请权限以及执行业务逻辑
 */
public interface PermissionExecutor {

    /**
     * 申请某些权限，并通知结果
     *
     * @param permissions 权限
     * @param rquestCode  requestCode
     * @param callback    回调
     */
    void requestPermissions(String[] permissions, int rquestCode, PermissionExecuteCallback callback);


    /**
     * 判断是否拥有指定权限,且通知结果
     *
     * @param permissions 权限
     * @param callback    权限回调
     */
    void checkPermissions(String[] permissions, PermissionExecuteCallback callback);

    /**
     * 是否拥有所有权限
     *
     * @param permissions 权限
     * @return true 或 false
     */
    boolean hasPermissions(String[] permissions);


}
