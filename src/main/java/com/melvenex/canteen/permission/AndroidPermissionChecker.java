/*
 * Checks runtime permissions for a Context through ContextCompat. The single-permission check is
 * the base: the list form converts to an array, and the array form runs the single check on each
 * entry and sorts them into the denied and granted lists of one PermissionCheckResult.
 */
package com.melvenex.canteen.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 权限检查
 */
@Deprecated
public class AndroidPermissionChecker implements PermissionChecker {

    private Context context;

    public AndroidPermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * 检查指定权限，是否已授予
     *
     * @param permission 需要检查的权限，AndroidPermission常量
     * @return 已授予权限返回true，否则返回false
     */
    @Override
    public boolean checkPermission(String permission) {
        // Any state other than PERMISSION_GRANTED counts as not granted.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查指定权限，是否已授予
     *
     * @param permissions 需要检查的权限，AndroidPermission常量列表
     */
    @Override
    public PermissionCheckResult checkPermission(List<String> permissions) {
        // The list must be non-null.
        return checkPermission(permissions.toArray(new String[0]));
    }

    /**
     * 检查指定权限，是否已授予
     *
     * @param permissions 需要检查的权限，AndroidPermission常量数组
     */
    @Override
    public PermissionCheckResult checkPermission(String[] permissions) {
        PermissionCheckResult result = new PermissionCheckResult();
        List<String> noPerms = new ArrayList<>();
        List<String> hasPerms = new ArrayList<>();
        // Input order is kept and duplicates are checked again, e.g. a granted [CAMERA, CAMERA]
        // gives two granted entries.
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                noPerms.add(permission);
            } else {
                hasPerms.add(permission);
            }
        }
        result.addDeniedPermissions(noPerms);
        result.addGrantedPermissions(hasPerms);
        return result;
    }
}
