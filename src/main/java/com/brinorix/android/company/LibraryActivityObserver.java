/*
 * After an activity is created, registers the Company library name and version with LibraryViewer
 * and initialises Company with that activity.
 */
package com.brinorix.android.company;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Company", "1.0.4");
        Company.getInstance().init(activity);
    }

    /**
     * Returns this observer itself as the IAutoArrow value.
     */
    @Override
    public ActivityObserver get() {
        return this;
    }
}
