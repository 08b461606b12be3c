/*
 * Carries out permission checks and requests on behalf of a Service. A check runs synchronously
 * through getPermissionResult and passes its result to the callback right away. A request starts
 * InvisibleBridgeActivity and turns the ResultReceiver reply into a PermissionResult. When the
 * Service has been collected, or when the lookup throws on older releases, the permissions are
 * reported as denied instead of the call failing.
 */
package com.brinorix.android.permission.service_impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.core.content.ContextCompat;

import com.brinorix.android.permission.base.PermissionExecuteCallback;
import com.brinorix.android.permission.base.PermissionExecutor;
import com.brinorix.android.permission.base.PermissionResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限执行者，负责申请权限，以及权限执行的结果
 */
public class ServicePermissionExecutor implements PermissionExecutor {

    /**
     * Held weakly so this executor does not keep the Service alive; every use goes through
     * getService and handles null.
     */
    private final WeakReference<Service> serviceWeakReference;
    private final Handler handler;


    public ServicePermissionExecutor(Service service) {
        serviceWeakReference = new WeakReference<>(service);
        // Bound to the main looper, so onReceiveResult for replies from the bridge activity runs
        // on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * 申请权限，并将结果通知最初申请的地方
     *
     * @param permissions 权限
     * @param requestCode requestCode
     * @param callback    回调
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionExecuteCallback callback) {

        final Service service = getService();
        if (service != null) {
            final Intent intent = InvisibleBridgeActivity.createBridgeIntent(service, permissions,
                    requestCode, new ResultReceiver(handler) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            // Only the result array is read. Its grant codes are matched by index
                            // to this method's own permissions array through the two-array
                            // PermissionResult constructor.
                            final int[] results = resultData.getIntArray("result");
                            callback.onPermissionResult(new PermissionResult(permissions, results));
                        }
                    });
            service.startActivity(intent);
        } else {
            // With no live Service no activity can be started, so the callback fires at once with
            // every permission denied.
            callback.onPermissionResult(PermissionResult.allDenied(permissions));
        }
    }

    /**
     * 判断是否拥有权限，并将结果通知最初申请的地方
     *
     * @param permissions 权限
     * @param callback    回调
     */
    @Override
    public void checkPermissions(String[] permissions, PermissionExecuteCallback callback) {
        // The callback runs before this method returns, on the caller's thread.
        callback.onPermissionResult(getPermissionResult(permissions));
    }

    /**
     * 是否拥有所有权限，对于SDK >= 23的设备采用service，对SDK低于23的设备采用全局context
     *
     * @param permissions 权限
     * @return true 或 false
     */
    @Override
    public boolean hasPermissions(String[] permissions) {
        return getPermissionResult(permissions).allGranted();
    }

    private Service getService() {
        return serviceWeakReference.get();
    }

    private PermissionResult getPermissionResult(String[] permissions) {
        final List<String> grantPermissionList = new ArrayList<>();
        final List<String> denyPermissionList = new ArrayList<>();
        final Service service = getService();
        if (service != null) {
            // Service.checkSelfPermission is used from API 23 (M) onward; older releases go
            // through ContextCompat with the application context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (service.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        grantPermissionList.add(permission);
                    } else {
                        denyPermissionList.add(permission);
                    }
                }
            } else {
                final Context context = service.getApplicationContext();
                try {
                    if (context != null) {
                        for (String permission : permissions) {
                            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                                grantPermissionList.add(permission);
                            } else {
                                denyPermissionList.add(permission);
                            }
                        }
                    } else {
                        // A null application context is treated the same as a missing Service.
                        denyPermissionList.addAll(Arrays.asList(permissions));
                    }
                } catch (Exception e) {
                    // Any exception during the loop adds the whole input to the denied list.
                    e.printStackTrace();
                    // 异常的情况下，认为是没有该权限
                    denyPermissionList.addAll(Arrays.asList(permissions));
                }
            }
        } else {
            denyPermissionList.addAll(Arrays.asList(permissions));
        }

        // The requested list is always the full input, whichever branch above filled the granted
        // and denied lists.
        final PermissionResult permissionResult = new PermissionResult(permissions,
                grantPermissionList.toArray(new String[0]),
                denyPermissionList.toArray(new String[0]));
        return permissionResult;
    }
}
