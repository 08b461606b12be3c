/*
 * Ties Save to the activity lifecycle. After an activity is created, it registers the Save library
 * name and a version string with LibraryViewer and initializes Save with that activity; before
 * destruction, it destroys Save. Because a flag guards init and destroy, an afterCreate that
 * follows a destroy runs Save's initial work again.
 */
package com.brinorix.android.save;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Save","1.0.47");
        Save.getInstance().init(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        Save.getInstance().destroy(activity);
        super.beforeDestroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
