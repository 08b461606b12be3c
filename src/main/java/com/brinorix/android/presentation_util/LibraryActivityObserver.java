package com.brinorix.android.presentation_util;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

/**
 * Presentation 处理类
 */
public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add("PresentationUtil", "1.0.46");
        // Only the first init after a destroy takes effect; later activities only show and hide.
        PresentationApp.getInstance().init(activity);
    }

    @Override
    public void afterResume(Activity activity) {
        super.afterResume(activity);
        // Runs on every resume. An activity context creates only the vice presentation, so show()
        // finds nothing unless a service created the main one.
        PresentationApp.getInstance().show();
        PresentationApp.getInstance().showVice();
    }

    @Override
    public void beforePause(Activity activity) {
        super.beforePause(activity);
    }

    @Override
    public void beforeDestroy(Activity activity) {
        // The no-arg destroy drops the presentations and destroy(activity) clears the init flag, so
        // the next created activity inits and recreates them.
        super.beforeDestroy(activity);
        PresentationApp.getInstance().hide();
        PresentationApp.getInstance().hideVice();
        PresentationApp.getInstance().destroy();
        PresentationApp.getInstance().destroy(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
