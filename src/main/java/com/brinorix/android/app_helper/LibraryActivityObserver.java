package com.brinorix.android.app_helper;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * Ties AppHelper to activity creation; a second init is ignored by the flag.
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("AppHelper", "1.0.19");
        AppHelper.getInstance().init(activity);
    }

    /**
     * The first destroyed activity clears all menus, because one flag is kept, not a count.
     */
    @Override
    public void afterDestroy(Activity activity) {
        super.afterDestroy(activity);
        AppHelper.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
