/*
 * Service lifecycle observer. After each service is created, it registers this component's and
 * OkHttp's names and versions with LibraryViewer and installs a new OkHttp instance as the
 * HttpTools engine.
 */
package com.brinorix.android.okhttp;

import android.app.Service;

import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    /**
     * Runs on every service creation, so each call builds a fresh OkHttp, with new clients and an
     * empty call map, and hands it to HttpTools.
     */
    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        // 加入组件库
        LibraryViewer.getInstance().add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
        LibraryViewer.getInstance().add(BuildConfig.Okhttp_LIB_NAME, BuildConfig.Okhttp_LIB_VERSION_NAME);
        // 设置通信引擎
        HttpTools.getInstance().setHttpTool(new OkHttp());
    }

    @Override
    public void beforeDestroy(Service service) {
        super.beforeDestroy(service);
    }

    /**
     * Hands back this same instance as the ServiceObserver supplied through IAutoArrow.
     */
    @Override
    public ServiceObserver get() {
        return this;
    }

}
