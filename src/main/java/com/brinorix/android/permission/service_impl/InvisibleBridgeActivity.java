/*
 * Lets a Service get a runtime-permission decision by starting this activity. The activity either
 * shows the system permission prompt or checks the permissions directly, then sends the outcome
 * back in a Bundle through a ResultReceiver and finishes. createBridgeIntent packs the
 * permissions, request code and receiver as extras, and onCreate reads them back with the same
 * keys.
 */
package com.brinorix.android.permission.service_impl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的Activity，作为Service申请权限的桥梁
 */
public class InvisibleBridgeActivity extends AppCompatActivity {


    private static final int REQUEST_CODE = 1000;

    // permission和requestCode用于申请权限使用
    private static final String KEY_PERMISSION = "com.brinorix.android.activity.permission";
    private static final String KEY_REQUEST_CODE = "com.brinorix.android.activity.requestCode";

    // resultReceiver用于回调申请结果
    private static final String KEY_RECEIVER = "com.brinorix.android.activity.receiver";
    private String[] permissions;
    private int requestCode;
    private ResultReceiver resultReceiver;


    /**
     * Service申请权限的桥梁Activity的Intent
     *
     * @param service        所运行的service
     * @param permissions    申请的权限
     * @param requestCode    请求码
     * @param resultReceiver 回调
     * @return intent
     */
    public static Intent createBridgeIntent(Service service, String[] permissions, int requestCode, ResultReceiver resultReceiver) {
        final Intent intent = new Intent(service, InvisibleBridgeActivity.class);
        intent.putExtra(KEY_PERMISSION, permissions);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        intent.putExtra(KEY_RECEIVER, resultReceiver);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as a Service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("InvisibleBridgeActivity onCreate");
        permissions = getIntent().getStringArrayExtra(KEY_PERMISSION);
        resultReceiver = getIntent().getParcelableExtra(KEY_RECEIVER);
        // A missing code reads as 0, which takes the direct-check branch instead of showing the
        // prompt.
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);

        if (requestCode > 0) {
            // 申请权限
            // 无论点击允许还是拒绝都会执行回调
            if (savedInstanceState == null) {
                // When the activity is recreated with saved state, the request already made is not
                // sent again.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else {
            final List<String> grantPermissions = new ArrayList<>();
            final List<String> denyPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (checkPermission(permission)) {
                    grantPermissions.add(permission);
                } else {
                    denyPermissions.add(permission);
                }
            }
            final Bundle bundle = new Bundle();
            bundle.putInt("requestCode", requestCode);
            bundle.putStringArray("permission", permissions);
            // These casts hold because both lists were created as ArrayList.
            bundle.putStringArrayList("grant", (ArrayList<String>) grantPermissions);
            bundle.putStringArrayList("deny", (ArrayList<String>) denyPermissions);
            // The result code is always 0, so the two reply shapes differ only by their keys. This
            // reply carries grant and deny lists, while the prompt path carries a result int
            // array.
            resultReceiver.send(0, bundle);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code this activity issued is answered here; other codes go to the default
        // handling, and the activity stays open.
        if (requestCode == this.requestCode) {
            final Bundle bundle = new Bundle();
            bundle.putInt("requestCode", this.requestCode);
            bundle.putStringArray("permission", permissions);
            bundle.putIntArray("result", grantResults);
            resultReceiver.send(0, bundle);
            finish();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean checkPermission(String permission) {

        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
