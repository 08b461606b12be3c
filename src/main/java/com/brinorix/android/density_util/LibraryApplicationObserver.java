/*
 * Loads the manifest design widths into the density utility from the application's beforeCreate
 * hook; it changes no display metrics itself.
 */
package com.brinorix.android.density_util;

import android.app.Application;

import com.brinorix.android.application.observer.ApplicationObserver;
import com.brinorix.android.auto_inject.IAutoArrow;

public class LibraryApplicationObserver extends ApplicationObserver implements IAutoArrow<ApplicationObserver>
{
    @Override
    public void beforeCreate(Application application)
    {
        super.beforeCreate(application);
        DensityUtil.getInstance().updateDefaultDesignWidth(application);
    }

    /**
     * Returns this observer itself to the framework.
     */
    @Override
    public ApplicationObserver get()
    {
        return this;
    }
}
