/*
 * After the base creation handling, each created activity registers the Toast library's name and
 * version with LibraryViewer and becomes the shared Toast's context.
 */
package com.brinorix.android.toast;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("Toast", "1.0.2");
        Toast.getInstance().init(activity);
    }

    /**
     * Returns this observer itself, as IAutoArrow expects.
     */
    @Override
    public ActivityObserver get() {
        return this;
    }
}
