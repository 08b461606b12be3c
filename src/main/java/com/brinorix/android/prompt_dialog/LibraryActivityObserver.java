/*
 * Activity hook that records the PromptDialog library entry with the library viewer after each
 * activity is created. The destroy override only defers to the superclass.
 */
package com.brinorix.android.prompt_dialog;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("PromptDialog", "1.0.92");
    }

    @Override
    public void beforeDestroy(Activity activity) {
        super.beforeDestroy(activity);
    }

    /**
     * Returns itself as the instance provided through IAutoArrow.
     */
    @Override
    public ActivityObserver get() {
        return this;
    }
}
