/*
 * A permission task that, when run, asks the system for its permissions on its activity under its
 * request code, and turns the outcome into calls on an optional PermissionResultReceiver before
 * handing it to the base task.
 */
package com.melvenex.canteen.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionRequestTask extends PermissionTask<PermissionRequestResult> {

    private PermissionResultReceiver resultReceiver;

    public PermissionRequestTask(Activity activity, int requestCode, String[] permissions,
                                 PermissionResultReceiver resultReceiver, FinishCallback finishCallback) {
        super(activity, requestCode, permissions, finishCallback);
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void run() {
        super.run();

        Activity activity = getActivity();
        // With no activity nothing is requested.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, getPermissions(), getRequestCode());
        }
    }

    @Override
    public void onResult(PermissionRequestResult result) {
        if (resultReceiver != null) {
            // When hasPermission is false only onCanceled fires; otherwise onGranted and onDenied
            // each fire for a non-empty list, so a mixed result calls both, granted first.
            if (!result.hasPermission()) {
                resultReceiver.onCanceled();
            } else {
                if (result.getGrantedPermissions().length > 0) {
                    resultReceiver.onGranted(result.getGrantedPermissions());
                }
                if (result.getDeniedPermissions().length > 0) {
                    resultReceiver.onDenied(result.getDeniedPermissions());
                }
            }
        }
        super.onResult(result);
    }
}
