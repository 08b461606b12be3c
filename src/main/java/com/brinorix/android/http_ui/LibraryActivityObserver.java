package com.brinorix.android.http_ui;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.http.HttpTools;

/**
 * Activity hook for the Http screens: gives HttpTools the UI that its Http menu entries open.
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        HttpTools.getInstance().setUi(new DefaultHttpUi());
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
