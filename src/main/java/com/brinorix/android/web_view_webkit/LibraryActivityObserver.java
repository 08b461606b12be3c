/*
 * When an activity is created, runs the base afterCreate, records this library's name and version
 * with LibraryViewer, and adds a new WebkitFactory to WebViewFactoryCenter so "Webkit" web views
 * can be made.
 */
package com.brinorix.android.web_view_webkit;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.web_view.WebViewFactoryCenter;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public ActivityObserver get() {
        return this;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("WebViewWebkit", "1.0.47");

        WebViewFactoryCenter.getInstance().addFactory(new WebkitFactory());
    }

}
