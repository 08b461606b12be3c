/*
 * Ties the client library to an activity's lifecycle. After creation it adds a ServiceClient entry
 * to LibraryViewer and calls init on the Services singleton with the activity; before destruction
 * it calls destroy on that singleton.
 */
package com.brinorix.android.service_client;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>
{
    public void afterCreate(Activity activity)
    {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("ServiceClient", "1.0.62");
        Services.getInstance().init(activity);
    }

    public void beforeDestroy(Activity activity)
    {
        super.beforeDestroy(activity);
        Services.getInstance().destroy(activity);
    }

    public ActivityObserver get()
    {
        return this;
    }
}
