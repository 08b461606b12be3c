/*
 * On each activity creation, registers this library's name and version with LibraryViewer and
 * initializes the PinYin singleton with that activity; after the first init, later calls return at
 * once.
 */
package com.brinorix.android.pinyin;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
        PinYin.getInstance().init(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
