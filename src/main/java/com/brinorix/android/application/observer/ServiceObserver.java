/*
 * Base class of empty Service hooks: before/after pairs for create, destroy and configuration
 * change, plus bind, unbind and rebind hooks that return fixed defaults. The flag is fixed at
 * construction and exposed through isRemoveObserverAfterNotifyCreate.
 */
package com.brinorix.android.application.observer;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * Service 观察者
 *
 */
public abstract class ServiceObserver {
    private final boolean removeObserverAfterNotifyCreate;

    public boolean isRemoveObserverAfterNotifyCreate() {
        return this.removeObserverAfterNotifyCreate;
    }

    /**
     * Delegates with false, so the flag is off by default.
     */
    public ServiceObserver() {
        this(false);
    }

    public ServiceObserver(boolean removeObserverAfterNotifyCreate) {
        this.removeObserverAfterNotifyCreate = removeObserverAfterNotifyCreate;
    }

    /**
     * 在 Service onCreate 之前调用,需要更早一步使用Context功能的在这里执行任务
     *
     * @param service service
     */
    public void beforeCreate(Service service) {
    }

    /**
     * 在 Service onCreate 之后调用,一般的初始化任务在这里执行
     *
     * @param service service
     */
    public void afterCreate(Service service) {
    }

    /**
     * 在 Service onDestroy 之前调用
     *
     * @param service service
     */
    public void beforeDestroy(Service service) {
    }

    /**
     * 在 Service onDestroy 之后调用,一般销毁功能的在这里执行
     *
     * @param service service
     */
    public void afterDestroy(Service service) {
    }

    public void beforeConfigChange(Service service, Configuration newConfig) {
    }

    public void afterConfigChange(Service service, Configuration newConfig) {
    }

    /**
     * Returns null by default; a subclass overrides this to supply its own binder.
     */
    public IBinder onBind(Service service, Intent intent) {
        return null;
    }

    /**
     * Both the unbind and rebind hooks default to false without acting on the intent.
     */
    public boolean onUnbind(Service service, Intent intent) {
        return false;
    }

    public boolean onRebind(Service service, Intent intent) {
        return false;
    }

}
