/*
 * Registers the library with LibraryViewer when a service is created, as the activity observer
 * does; it changes no density values.
 */
package com.brinorix.android.density_util;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver>
{
    @Override
    public void beforeCreate(Service service)
    {
        super.beforeCreate(service);
        LibraryViewer.getInstance().add("DensityUtil", "1.0.24");
    }

    /**
     * Returns this observer itself to the framework.
     */
    @Override
    public ServiceObserver get()
    {
        return this;
    }
}
