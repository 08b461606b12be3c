/*
 * Process-wide entry point that holds one ActivityStarter and forwards calls to it. Each init call
 * replaces the starter with an activity or a service manager, depending on the host, and reports
 * the library as initialised to the life-cycle manager. Calls therefore target the most recently
 * initialised host.
 */
package com.brinorix.android.activity.singleton;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.ActivityStarter;
import com.brinorix.android.activity.activity.ActivityRequestManager;
import com.brinorix.android.activity.service.ServiceRequestManager;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;

public class Activities implements ActivityStarter {

    /**
     * Library name reported to the life-cycle manager.
     */
    public static final String NAME = "activity";

    private static final Activities ourInstance = new Activities();

    public static Activities getInstance() {
        return ourInstance;
    }

    /**
     * Null until the first init; onResult, start and startForResult use it without a check, so one
     * of the init methods must run first.
     */
    private ActivityStarter activityStarter;

    private Activities() {
    }

    public void init(Activity activity) {
        this.activityStarter = new ActivityRequestManager(activity);
        LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
    }

    public void init(Service service) {
        this.activityStarter = new ServiceRequestManager(service);
        LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
    }

    @Override
    public Context getContext() {
        if (activityStarter != null) {
            return activityStarter.getContext();
        }
        return null;
    }

    /**
     * Returns null when the current host is a service, when the activity has been collected, or
     * before any init.
     */
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity)context;
        }
        return null;
    }

    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        return activityStarter.onResult(requestCode, resultCode, data);
    }

    @Override
    public void start(Intent intent) {
        activityStarter.start(intent);
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver activityResultReceiver) {
        activityStarter.startForResult(intent, requestCode, activityResultReceiver);
    }



    public String getLibraryName() {
        return NAME;
    }
}
