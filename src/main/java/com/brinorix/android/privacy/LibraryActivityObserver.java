/*
 * Activity hook that, after each activity is created, registers the Privacy library with the
 * library viewer and passes the activity to Privacy.init. Because init acts only once until
 * destroy, only the first call stores its context.
 */
package com.brinorix.android.privacy;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Privacy", "1.0.5");
        Privacy.getInstance().init(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
