/*
 * After each activity is created, adds the name "JsPluginSave" and the string "1.0.4" to the
 * LibraryViewer singleton, and returns itself from get.
 */
package com.brinorix.android.js_plugin_save;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("JsPluginSave", "1.0.4");
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
