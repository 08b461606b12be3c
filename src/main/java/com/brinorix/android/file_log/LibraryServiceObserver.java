/*
 * Does for services what the activity observer does for activities. It registers the library name
 * and version with LibraryViewer, then, after a service is created, waits until the log library
 * reports INITED. It then checks file permission and adds a FileLogger that has the Files root
 * directory and default settings.
 */
package com.brinorix.android.file_log;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.permission.base.PermissionCallback;
import com.brinorix.android.permission.base.PermissionResult;
import com.brinorix.android.permission.singleton.Permissions;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    public LibraryServiceObserver() {
        LibraryViewer.getInstance().add("FileLog", "1.0.47");
    }

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // Each afterCreate call queues its own request, so each created service leads to another
        // FileLogger being added when its callback runs.
        LifeCycleManager.getInstance().wait(LifeCycleRequest.newBuilder()
                .wait(Logs.get().getLibraryName(), LifeCycle.INITED)
                .callback(new LifeCycleCallback() {
                    @Override
                    public void onComplete() {

                        Permissions.getInstance().checkFilePermission(new PermissionCallback() {
                            @Override
                            public void onPermissionResult(PermissionResult result) {
                                // The permission result is ignored here, and the logger's own
                                // request decides whether it writes files. Only rootDir is set, so
                                // the folder name is "log" and the storage time is 0.
                                Logs.get().add(new FileLogger.Builder()
                                        .rootDir(Files.getInstance().getRootDir())
                                        .build());
                            }
                        });
                    }
                }).build());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
