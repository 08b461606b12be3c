/*
 * After the base creation handling, each created service registers the Toast library's name and
 * version with LibraryViewer and becomes the shared Toast's context.
 */
package com.brinorix.android.toast;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver  implements IAutoArrow<ServiceObserver>  {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add("Toast", "1.0.2");
        Toast.getInstance().init(service);
    }

    /**
     * Returns this observer itself, as IAutoArrow expects.
     */
    @Override
    public ServiceObserver get() {
        return this;
    }
}
