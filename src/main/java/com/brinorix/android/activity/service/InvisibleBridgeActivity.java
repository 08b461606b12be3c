/*
 * Transparent relay that lets a service obtain an activity result. It is launched in a new task
 * with the target intent, a request code and a ResultReceiver as extras, starts the target for a
 * result, then sends the outcome through the receiver as a Bundle and finishes.
 */
package com.brinorix.android.activity.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;

public class InvisibleBridgeActivity extends AppCompatActivity {
    private static final String KEY_INTENT = "com.brinorix.android.activity.intent";
    private static final String KEY_RECEIVER = "com.brinorix.android.activity.receiver";
    private static final String KEY_REQUEST_CODE = "com.brinorix.android.activity.requestCode";

    private static final int REQUEST_CODE = 1000;

    private ResultReceiver resultReceiver;
    private int requestCode;

    public static Intent createBridgeIntent(Service service, Intent intent, int requestCode, ResultReceiver resultReceiver) {
        Intent result = new Intent(service, InvisibleBridgeActivity.class);
        result.putExtra(KEY_INTENT, intent);
        result.putExtra(KEY_REQUEST_CODE, requestCode);
        result.putExtra(KEY_RECEIVER, resultReceiver);
        // Needed because the bridge is started from a service, which has no task of its own.
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("InvisibleBridgeActivity onCreate");

        Intent intent = getIntent().getParcelableExtra(KEY_INTENT);
        // Extras are read again on every creation, so the receiver and code are still set after
        // the activity is recreated.
        resultReceiver = getIntent().getParcelableExtra(KEY_RECEIVER);
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);

        // Only on first creation; after a recreation the target is already running, and launching
        // again would start it twice.
        if (savedInstanceState == null) {
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            Bundle bundle = new Bundle();
            // Keys must match those unpacked by ServiceRequestManager's receiver; the stored code
            // is the manager's internal code, not the caller's.
            bundle.putInt("requestCode", this.requestCode);
            bundle.putInt("resultCode", resultCode);
            bundle.putParcelable("intent", data);
            // The result code argument of send is not read on the receiving side; everything
            // travels in the bundle.
            resultReceiver.send(0, bundle);
            finish();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
