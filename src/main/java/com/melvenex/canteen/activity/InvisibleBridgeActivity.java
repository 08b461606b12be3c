/*
 * A Service uses this activity to get an activity result. createBridgeIntent packs the real
 * intent, the caller's request code and a ResultReceiver into extras. onCreate starts the real
 * intent for a result, and onActivityResult sends the caller's code, the result code and the
 * returned data back through the receiver before finishing.
 */
package com.melvenex.canteen.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

/**
 * 该Activity主要用于非Activity类获取Activity的运行结果。
 */
public class InvisibleBridgeActivity extends AppCompatActivity {
    private static final String KEY_INTENT = "com.syvotro.android.activity.intent";
    private static final String KEY_RECEIVER = "com.syvotro.android.activity.receiver";
    private static final String KEY_REQUEST_CODE = "com.syvotro.android.activity.requestCode";
    /**
     * This fixed code marks the one launch this activity makes; the caller's own code travels
     * separately under KEY_REQUEST_CODE and is only echoed back.
     */
    private static final int REQUEST_CODE = 1000;

    private int requestCode;
    private ResultReceiver resultReceiver;

    public static Intent createBridgeIntent(Service service, Intent realIntent, int requestCode, ResultReceiver resultReceiver) {
        Intent bridgeIntent = new Intent(service, InvisibleBridgeActivity.class);
        bridgeIntent.putExtra(KEY_INTENT, realIntent);
        bridgeIntent.putExtra(KEY_REQUEST_CODE, requestCode);
        bridgeIntent.putExtra(KEY_RECEIVER, resultReceiver);
        return bridgeIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("InvisibleBridgeActivity onCreate");
        Intent realIntent = getIntent().getParcelableExtra(KEY_INTENT);
        resultReceiver = getIntent().getParcelableExtra(KEY_RECEIVER);
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        // A non-null state means the activity was recreated after its launch was already made, so
        // starting again would open the real activity twice.
        if (savedInstanceState == null) {
            this.startActivityForResult(realIntent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            Bundle bundleData = new Bundle();
            bundleData.putInt("requestCode", this.requestCode);
            bundleData.putInt("resultCode", resultCode);
            bundleData.putParcelable("intent", data);
            // The code passed to the receiver is always 0; the real outcome is in the bundle under
            // "resultCode".
            resultReceiver.send(0, bundleData);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
