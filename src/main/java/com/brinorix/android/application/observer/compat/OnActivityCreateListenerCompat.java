/*
 * Adapts the deprecated OnActivityCreateListener to an ActivityObserver with the flag set true,
 * forwarding only afterCreate to onActivityCreated.
 */
package com.brinorix.android.application.observer.compat;

import android.app.Activity;

import com.brinorix.android.application.OnActivityCreateListener;
import com.brinorix.android.application.observer.ActivityObserver;

public class OnActivityCreateListenerCompat extends ActivityObserver {

    private final OnActivityCreateListener listener;

    public OnActivityCreateListenerCompat(OnActivityCreateListener listener) {
        super(true);
        this.listener = listener;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // A null listener turns this hook into a no-op instead of throwing.
        if (null != listener) {
            listener.onActivityCreated(activity);
        }
    }
}
