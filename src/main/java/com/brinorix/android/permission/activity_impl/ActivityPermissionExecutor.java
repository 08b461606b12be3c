/*
 * Checks and requests runtime permissions against one activity held only weakly, so the executor
 * does not keep it alive. Checks are answered synchronously: each permission is tested with
 * ContextCompat and sorted into a PermissionResult as granted or denied, and a collected activity
 * makes every permission denied. Requests are handed to ActivityCompat, whose answer arrives
 * through the activity's permission-result callback rather than through the callback passed here.
 */
package com.brinorix.android.permission.activity_impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinorix.android.permission.base.PermissionExecuteCallback;
import com.brinorix.android.permission.base.PermissionExecutor;
import com.brinorix.android.permission.base.PermissionResult;

import java.lang.ref.WeakReference;

public class ActivityPermissionExecutor implements PermissionExecutor {
    private final WeakReference<Activity> activityReference;

    public ActivityPermissionExecutor(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    @Override
    public void checkPermissions(
            String[] permissions,
            PermissionExecuteCallback callback) {
        // The callback is invoked before this method returns; nothing is deferred.
        callback.onPermissionResult(
                getPermissionResult(permissions)
        );
    }

    private PermissionResult getPermissionResult(String[] permissions) {
        Activity activity = getActivity();
        PermissionResult permissionResult = new PermissionResult(permissions);
        if (activity != null) {
            for (String permission: permissions) {
                if (checkPermission(permission)) {
                    permissionResult.addGrant(permission);
                } else {
                    permissionResult.addDeny(permission);
                }
            }
        } else {
            permissionResult.addDeny(permissions);
        }
        return permissionResult;
    }

    @Override
    public boolean hasPermissions(String[] permissions) {
        return getPermissionResult(permissions).allGranted();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode,
                                   PermissionExecuteCallback callback) {
        Activity activity = getActivity();
        if (activity != null) {
            // The callback is not used on this path; the outcome is delivered to the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // With no activity left the request cannot be shown, so the callback immediately
            // receives PermissionResult.allDenied for the whole array.
            callback.onPermissionResult(
                    PermissionResult.allDenied(permissions)
            );
        }
    }

    /**
     * Re-reads the weak reference on each call, so it can return false partway through a loop if
     * the activity is collected.
     */
    private boolean checkPermission(String permission) {
        Activity activity = getActivity();
        if (activity != null) {
            return ContextCompat.checkSelfPermission(
                    activity, permission)
                    ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    private Activity getActivity() {
        return activityReference.get();
    }
}
