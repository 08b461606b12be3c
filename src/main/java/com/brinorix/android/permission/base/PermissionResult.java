/*
 * Holds the outcome of one permission round as three lists: the permissions asked for, those
 * granted and those denied. The constructors fill the lists from a raw grant-code array or from
 * ready-made string arrays, or they leave the outcome lists empty for later addGrant and addDeny
 * calls. Each list is filled on its own without reference to the others, so allGranted compares
 * only their sizes. Every getter returns a new array built from its list.
 */
package com.brinorix.android.permission.base;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限执行结果
 */
public class PermissionResult {

    // 申请的权限
    private final List<String> requestedPermissions = new ArrayList<>();

    // 已经授权的权限
    private final List<String> grantedPermissions;

    // 已拒绝的权限
    private final List<String> deniedPermissions;


    /**
     * @param permissions 申请的权限
     */
    public PermissionResult(String[] permissions) {
        requestedPermissions.addAll(Arrays.asList(permissions));
        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();
    }


    /**
     * 根据权限申请结果构造权限结果
     * @param permissions 申请的权限
     * @param results 权限申请结果
     */
    public PermissionResult(String[] permissions, int[] results) {
        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Permissions and grant codes are paired by index, and a permission with no code at
            // its index counts as denied. For example, permissions {A, B, C} with results
            // {PERMISSION_GRANTED, PERMISSION_DENIED} give granted {A} and denied {B, C}.
            if (results.length > i && PackageManager.PERMISSION_GRANTED == results[i]) {
                grantedPermissions.add(permissions[i]);
            } else {
                deniedPermissions.add(permissions[i]);
            }

            requestedPermissions.add(permissions[i]);
        }

    }

    /**
     * @param permissions        申请的权限
     * @param grantedPermissions 通过的权限
     * @param deniedPermissions  拒绝的权限
     */
    public PermissionResult(String[] permissions, String[] grantedPermissions, String[] deniedPermissions) {
        this.grantedPermissions = new ArrayList<>();
        this.deniedPermissions = new ArrayList<>();
        // A null array is skipped and leaves that list empty instead of throwing.
        if (permissions != null) {
            requestedPermissions.addAll(Arrays.asList(permissions));
        }
        if (grantedPermissions != null) {
            this.grantedPermissions.addAll(Arrays.asList(grantedPermissions));
        }
        if (deniedPermissions != null) {
            this.deniedPermissions.addAll(Arrays.asList(deniedPermissions));
        }

    }

    public static PermissionResult allDenied(String[] permissions) {
        return new PermissionResult(permissions, (String[]) null, permissions);
    }


    /**
     * 判断是否拥有所申请的所有权限
     * @return true 拥有所申请的所有权限
     */
    public boolean allGranted() {
        // Compares counts, not contents. With {A, B} requested and only A granted, 1 against 2
        // gives false. An instance with nothing requested and nothing granted gives 0 == 0, which
        // is true.
        return requestedPermissions.size() == grantedPermissions.size();
    }


    /**
     * 获取申请的权限
     * @return 权限列表
     */
    public String[] getRequestedPermissions() {
        // A new array is built on each call, so a caller that changes it does not affect this
        // result.
        return requestedPermissions.toArray(new String[0]);
    }


    /**
     * 获取已经授权的权限
     * @return 权限列表
     */
    public String[] getGrantedPermissions() {
        return grantedPermissions.toArray(new String[0]);
    }


    /**
     * 获取拒绝的权限
     * @return 权限列表
     */
    public String[] getDeniedPermissions() {
        return deniedPermissions.toArray(new String[0]);
    }

    /**
     * 添加已授权的权限
     * @param grant 权限
     */
    public void addGrant(String grant) {
        // Appends without checking for duplicates or for membership in the requested list, so each
        // call raises the count that allGranted compares.
        grantedPermissions.add(grant);
    }

    /**
     * 添加已授权的权限
     * @param grants 权限
     */
    public void addGrant(String[] grants) {
        if (grants != null) {
            grantedPermissions.addAll(Arrays.asList(grants));
        }
    }

    /**
     * 添加已拒绝的权限
     * @param deny 权限
     */
    public void addDeny(String deny) {
        deniedPermissions.add(deny);
    }

    public void addDeny(String[] deny) {
        if (deny != null) {
            deniedPermissions.addAll(Arrays.asList(deny));
        }
    }
}
