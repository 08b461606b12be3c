/*
 * Records the "MiniApp" library and its version with LibraryViewer each time an observed activity
 * finishes creation. get returns this observer itself as the ActivityObserver for IAutoArrow.
 */
package com.brinorix.android.mini_app;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("MiniApp", "1.0.71");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
