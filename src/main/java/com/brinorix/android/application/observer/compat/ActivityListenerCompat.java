/*
 * Adapts an ActivityListener to an ActivityObserver with the flag set true, forwarding afterCreate
 * to onActivityCreated and beforeDestroy to onActivityDestroyed.
 */
package com.brinorix.android.application.observer.compat;

import android.app.Activity;

import com.brinorix.android.application.ActivityListener;
import com.brinorix.android.application.observer.ActivityObserver;

public class ActivityListenerCompat extends ActivityObserver {
    private final ActivityListener listener;

    public ActivityListenerCompat(ActivityListener listener) {
        super(true);
        this.listener = listener;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // Calls the listener without a null check, so a null listener throws here.
        listener.onActivityCreated(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
        listener.onActivityDestroyed(activity);
    }
}
