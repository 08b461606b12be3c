/*
 * Records the JsPlugin library name and version with LibraryViewer each time an activity is
 * created, after the base observer's own afterCreate work.
 */
package com.brinorix.android.js_plugin;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public ActivityObserver get() {
        // Returns itself as the observer instance for auto-injection.
        return this;
    }

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);

        LibraryViewer.getInstance().add("JsPlugin", "1.0.49");
    }
}
