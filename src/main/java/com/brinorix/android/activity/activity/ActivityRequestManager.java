/*
 * Launches activities from a weakly held activity and matches returned results to their callers.
 * startForResult files each request under an internal code from a class-wide counter and launches
 * with that code. onResult, fed from the host's result callback, looks the code up, drops the
 * entry and calls the receiver with the caller's own code. Both launch methods first check that
 * some activity can handle the intent.
 */
package com.brinorix.android.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;

import com.brinorix.android.activity.ActivityRequestModel;
import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.ActivityStarter;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityRequestManager  implements ActivityStarter {

    /**
     * Weak reference so the manager does not keep a finished activity alive; once it is collected,
     * launches do nothing and getContext returns null.
     */
    private final WeakReference<Activity> activityReference;
    private final SparseArray<ActivityRequestModel> activityRequests;

    /**
     * Static, so the sequence is shared by every instance of this class and keeps rising across
     * activities; it starts at 4000.
     */
    private static int ACTIVITY_REQUESTS_CODE = 4000;

    public ActivityRequestManager(Activity activity) {
        activityReference = new WeakReference<>(activity);
        activityRequests = new SparseArray<>();
    }

    @Override
    public void start(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {

            PackageManager packageManager = activity.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are
            // the ones startActivity can resolve to; an empty list means the launch would fail.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                activity.startActivity(intent);
            }
            else {
                // An unresolvable intent is skipped with a console warning instead of being
                // started.
                System.out.println("WARNING cannot open intent:" + intent);
            }
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        Activity activity = getActivity();
        if (activity != null) {

            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.size() > 0;

            if (isIntentSafe) {
                // Example: a caller passing code 7 while the counter is 4000 gets an entry under
                // 4000, the launch uses 4000, the counter moves to 4001, and the result for 4000
                // later reaches the receiver as 7.
                activityRequests.put(ACTIVITY_REQUESTS_CODE, new ActivityRequestModel(requestCode, activityResultReceiver));

                activity.startActivityForResult(intent, ACTIVITY_REQUESTS_CODE);
                ++ACTIVITY_REQUESTS_CODE;
            }
            else {
                if (activityResultReceiver != null) {
                    // With no handler, the receiver is told at once and synchronously, with
                    // RESULT_CANCELED, the caller's code and a null intent.
                    activityResultReceiver.onActivity(requestCode, Activity.RESULT_CANCELED, null);
                }
            }
        }
    }


    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode " + requestCode + ",resultCode " + resultCode + ",data " + data);
        // Codes not issued by this instance return false so the host can handle them itself.
        if (activityRequests.indexOfKey(requestCode) >= 0) {
            ActivityRequestModel activityRequestModel = activityRequests.get(requestCode);
            // Removed before the callback, so each issued code is delivered at most once.
            activityRequests.remove(requestCode);
            if (activityRequestModel.getResultReceiver() != null) {
                activityRequestModel.getResultReceiver().onActivity(activityRequestModel.getRequestCode(), resultCode, data);
            }
            return true;
        }
        return false;
    }

    @Override
    public Context getContext() {
        return activityReference.get();
    }

    private Activity getActivity() {
        return activityReference.get();
    }
}
