/*
 * After each Service is created, records this library's version and the SQLCipher and Room runtime
 * versions with LibraryViewer. It then passes that Service to Rooms.init. get() returns the
 * observer itself, as IAutoArrow requires.
 */
package com.brinorix.android.room;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        LibraryViewer.getInstance().add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
        LibraryViewer.getInstance().add(BuildConfig.SQL_CIPHER_NAME, BuildConfig.SQL_CIPHER_VERSION);
        LibraryViewer.getInstance().add(BuildConfig.ROOM_RUNTIME_NAME, BuildConfig.ROOM_RUNTIME_VERSION);
        Rooms.getInstance().init(service);
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
