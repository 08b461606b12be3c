/*
 * Hooks the density utility into the activity lifecycle of the observer framework: each activity
 * creation registers the library with LibraryViewer and calls init, which takes effect only the
 * first time, while each resume and configuration change reapplies the density to that activity.
 */
package com.brinorix.android.density_util;

import android.app.Activity;
import android.content.res.Configuration;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver>
{
    @Override
    public void beforeCreate(Activity activity)
    {
        super.beforeCreate(activity);
        LibraryViewer.getInstance().add("DensityUtil", "1.0.24");
        DensityUtil.getInstance().init(activity);
    }

    @Override
    public void afterResume(Activity activity)
    {
        super.afterResume(activity);
        DensityUtil.getInstance().update(activity);
        System.out.println("DensityUtil afterResume");
    }

    @Override
    public void beforeConfigChange(Activity activity, Configuration newConfig)
    {
        super.beforeConfigChange(activity, newConfig);
        DensityUtil.getInstance().update(activity);
    }

    /**
     * Returns this observer itself to the framework.
     */
    @Override
    public ActivityObserver get()
    {
        return this;
    }
}
