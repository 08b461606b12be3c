/*
 * Service-side starter. Results cannot come back to a service directly, so startForResult records
 * the request under an internal code from a class-wide counter and launches
 * InvisibleBridgeActivity, which starts the target and posts the outcome to this manager's
 * ResultReceiver. That receiver calls onResult, which maps the internal code back to the caller's
 * code and receiver. start launches directly when the package manager can resolve the intent.
 */
package com.brinorix.android.activity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.SparseArray;

import com.brinorix.android.activity.ActivityRequestModel;
import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.ActivityStarter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ServiceRequestManager  implements ActivityStarter {

    /**
     * Weak reference so a destroyed service is not kept alive; launches do nothing once it is
     * collected.
     */
    private final WeakReference<Service> serviceReference;
    private final SparseArray<ActivityRequestModel> activityRequests;
    private final ResultReceiver resultReceiver;

    /**
     * Separate from the activity manager's counter, though both start at 4000; being static, it is
     * shared by all instances of this class.
     */
    private static int ACTIVITY_REQUESTS_CODE = 4000;

    public ServiceRequestManager(Service service) {
        serviceReference = new WeakReference<>(service);
        activityRequests = new SparseArray<>();
        // The main-looper handler makes onReceiveResult, and so the caller's receiver, run on the
        // main thread whichever thread sends.
        resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Reads the bundle keys written by the bridge activity; the result code passed to
                // onReceiveResult is ignored.
                onResult(resultData.getInt("requestCode"), resultData.getInt("resultCode"), (Intent) resultData.getParcelable("intent"));
            }
        };
    }

    @Override
    public void start(Intent intent) {
        Service service = getService();
        if (service != null) {

            PackageManager packageManager = service.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                service.startActivity(intent);
            }
            else {
                System.out.println("WARNING cannot open intent:" + intent);
            }
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        Service service = getService();
        if (service != null) {

            PackageManager packageManager = service.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.size() > 0;

            // When no activity matches, nothing is stored or launched.
            if (isIntentSafe) {
                // Example: caller code 5 with the counter at 4000 stores the entry under 4000, the
                // bridge carries 4000, the counter becomes 4001, and the bridge's reply for 4000
                // reaches the receiver as 5.
                activityRequests.put(ACTIVITY_REQUESTS_CODE, new ActivityRequestModel(requestCode, activityResultReceiver));

                // A service cannot receive activity results, so an invisible activity relays them back
                Intent bridgeIntent = InvisibleBridgeActivity.createBridgeIntent(service, intent, ACTIVITY_REQUESTS_CODE, resultReceiver);
                service.startActivity(bridgeIntent);

                ++ACTIVITY_REQUESTS_CODE;
            }
        }
    }



    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode " + requestCode + ",resultCode " + resultCode + ",data " + data);
        // Unknown codes return false without touching the pending requests.
        if (activityRequests.indexOfKey(requestCode) >= 0) {
            ActivityRequestModel activityRequestModel = activityRequests.get(requestCode);
            // The receiver from startForResult may be null; the entry is removed after the
            // callback returns.
            if (activityRequestModel.getResultReceiver() != null) {
                activityRequestModel.getResultReceiver().onActivity(activityRequestModel.getRequestCode(), resultCode, data);
            }
            activityRequests.remove(requestCode);
            return true;
        }
        return false;
    }

    @Override
    public Context getContext() {
        return serviceReference.get();
    }

    private Service getService() {
        return serviceReference.get();
    }
}
