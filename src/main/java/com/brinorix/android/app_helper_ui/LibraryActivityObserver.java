/*
 * On every activity creation, registers this library with LibraryViewer under a name and version
 * string and installs the DefaultAppHelperUi singleton as AppHelper's UI. Repeated creations set
 * the same instance again.
 */
package com.brinorix.android.app_helper_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("AppHelperUi", "1.0.19");
        AppHelper.getInstance().setUi(DefaultAppHelperUi.getInstance());
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
