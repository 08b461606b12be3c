/*
 * Activity lifecycle hook that, after each activity is created, initializes the shared factory
 * registry and records this library's version.
 */
package com.brinorix.android.web_view;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        // The registry acts only on its first init since the last destroy, so later activities
        // leave it unchanged.
        WebViewFactoryCenter.getInstance().init(activity);
        LibraryViewer.getInstance().add("WebView", "1.0.47");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
