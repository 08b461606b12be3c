/*
 * After each activity is created, records the "Log" library name and version with LibraryViewer
 * and initialises the Logs singleton with that activity; get returns the observer itself.
 */
package com.brinorix.android.log;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.log.singleton.Logs;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Log", "1.0.47");
        Logs.get().init(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
