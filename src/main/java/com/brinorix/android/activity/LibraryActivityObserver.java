/*
 * Hooks the library into activity lifecycle callbacks: each created activity is registered with
 * the library viewer and becomes the target of the shared Activities singleton, and incoming
 * activity results are offered to that singleton.
 */
package com.brinorix.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("Activity", "1.0.17");

        Activities.getInstance().init(activity);
    }

    @Override
    public boolean beforeActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns true only when the request code matches a request still pending in the
        // singleton's current starter.
        return Activities.getInstance().onResult(requestCode, resultCode, data);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
