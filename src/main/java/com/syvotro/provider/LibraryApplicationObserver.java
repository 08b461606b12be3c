/*
 * Sets up shared library singletons from the application's beforeCreate hook: presentation is
 * turned off, file storage is marked mobile and rooted at the app's internal files directory, and
 * a global HTTP request config is installed.
 */
package com.syvotro.provider;

import android.app.Application;

import com.brinorix.android.application.observer.ApplicationObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.presentation_util.PresentationApp;

public class LibraryApplicationObserver extends ApplicationObserver implements IAutoArrow<ApplicationObserver> {

    @Override
    public void beforeCreate(Application application) {
        super.beforeCreate(application);

        PresentationApp.getInstance().setNeedPresentation(false);

        Files.getInstance().setMobile(true);
        // All file access through Files resolves against application.getFilesDir(), the
        // app-private internal storage.
        Files.getInstance().setRootDir(new JavaFileWrapper(application.getFilesDir()));

        HttpTools.getInstance().setConfig(HttpRequestConfig.create()
                .maxResponseLength(-1)
                .build());
    }

    @Override
    public ApplicationObserver get() {
        return this;
    }

}
