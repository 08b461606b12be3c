/*
 * Contract for launching activities and routing their results back; the activity and service
 * managers implement it, and the singleton delegates to one of them.
 */
package com.brinorix.android.activity;

import android.content.Context;
import android.content.Intent;

public interface ActivityStarter {

    Context getContext();
    boolean onResult(int requestCode, int resultCode, Intent data);


    void start(Intent intent);

    void startForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver);
}
