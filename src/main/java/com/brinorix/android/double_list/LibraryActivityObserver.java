/*
 * Adds the pair DoubleList, 1.0.92 to the LibraryViewer singleton each time an activity is
 * created, after the base observer's own afterCreate; beforeDestroy only hands on to the base
 * class.
 */
package com.brinorix.android.double_list;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("DoubleList", "1.0.92");
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }

    /**
     * Returns this same observer as the ActivityObserver that IAutoArrow asks for.
     */
    @Override
    public ActivityObserver get() {
        return this;
    }
}
