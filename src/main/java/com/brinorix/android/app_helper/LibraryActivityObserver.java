/*
 * Counts created activities in a static counter shared by all instances of this observer. Each
 * creation records the library with LibraryViewer and calls AppHelper.init, which ignores repeat
 * calls. Each destruction lowers the count, and AppHelper is destroyed once it reaches zero.
 */
package com.brinorix.android.app_helper;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    private static int liveActivities;

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        liveActivities++;
        LibraryViewer.getInstance().add("AppHelper", "1.0.19");
        AppHelper.getInstance().init(activity);
    }

    /**
     * Menus are cleared only when the last live activity is destroyed.
     */
    @Override
    public void afterDestroy(Activity activity) {
        super.afterDestroy(activity);
        // The floor at zero means a destroy with no matching create still leaves zero and destroys
        // AppHelper. Example: two creates give 2; the first destroy gives 1 and keeps the menus;
        // the second gives 0 and destroys.
        if (liveActivities > 0) {
            liveActivities--;
        }
        if (liveActivities == 0) {
            AppHelper.getInstance().destroy(activity);
        }
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
