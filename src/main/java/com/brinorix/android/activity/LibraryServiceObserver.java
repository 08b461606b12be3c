/*
 * Service counterpart of the activity observer: after a service is created it registers the
 * library with the viewer and points the shared Activities singleton at that service, so later
 * launches for a result go through the invisible bridge activity; destruction is only logged.
 */
package com.brinorix.android.activity;

import android.app.Service;
import android.util.Log;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {


    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);

        LibraryViewer.getInstance().add("Activity", "1.0.17");


        Activities.getInstance().init(service);

        Log.i("ActivityServiceObserver", "Presentation init");
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);


        Log.i("ActivityServiceObserver", "Presentation destroy");
    }


    @Override
    public ServiceObserver get() {
        return this;
    }
}
