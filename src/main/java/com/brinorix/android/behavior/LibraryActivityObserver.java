/*
 * An activity lifecycle hook for the behavior library. After an activity is created, it registers
 * "Behavior" and its version with LibraryViewer and initialises RoomBehaviorGateway; get returns
 * the observer itself.
 */
package com.brinorix.android.behavior;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.behavior.repository.RoomBehaviorGateway;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {


    @Override
    public void afterCreate(Activity target) {
        super.afterCreate(target);
        LibraryViewer.getInstance().add("Behavior", "1.0.13");
        RoomBehaviorGateway.getInstance().init();
    }

    @Override
    public ActivityObserver get() {
        return this;
    }

}
