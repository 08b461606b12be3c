/*
 * After each Activity is created, records this library's version and the SQLCipher and Room
 * runtime versions with LibraryViewer. It then passes that Activity to Rooms.init. get() returns
 * the observer itself, as the IAutoArrow interface requires.
 */
package com.brinorix.android.room;

import android.app.Activity;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {
    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        LibraryViewer.getInstance().add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
        LibraryViewer.getInstance().add(BuildConfig.SQL_CIPHER_NAME, BuildConfig.SQL_CIPHER_VERSION);
        LibraryViewer.getInstance().add(BuildConfig.ROOM_RUNTIME_NAME, BuildConfig.ROOM_RUNTIME_VERSION);
        Rooms.getInstance().init(activity);
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
