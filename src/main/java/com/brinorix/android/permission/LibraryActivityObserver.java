/*
 * Hooks the permission library into activity lifecycle callbacks. After each activity is created,
 * it registers the library with LibraryViewer and initializes the Permissions singleton with that
 * activity, and runtime permission results are handed to that singleton first.
 */
package com.brinorix.android.permission;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.permission.singleton.Permissions;

public class LibraryActivityObserver extends ActivityObserver
                                        implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Permission", "1.0.30");
        Permissions.getInstance().init(activity);
    }

    @Override
    public boolean beforePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The singleton's return value is passed back unchanged as this hook's result.
        return Permissions.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
