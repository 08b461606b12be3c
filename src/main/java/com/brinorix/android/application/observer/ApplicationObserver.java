/*
 * Base class with empty beforeCreate and afterCreate hooks for an Application, plus a flag fixed
 * at construction and exposed through isRemoveObserverAfterNotifyCreate.
 */
package com.brinorix.android.application.observer;

import android.app.Application;

/**
 * Application 观察者
 */
public abstract class ApplicationObserver {
    private final boolean removeObserverAfterNotifyCreate;

    /**
     * Delegates with false, so the flag is off unless a subclass passes true, as the compat
     * adapters in this package family do.
     */
    public ApplicationObserver() {
        this(false);
    }

    public ApplicationObserver(boolean removeObserverAfterNotifyCreate) {
        this.removeObserverAfterNotifyCreate = removeObserverAfterNotifyCreate;
    }

    public boolean isRemoveObserverAfterNotifyCreate() {
        return this.removeObserverAfterNotifyCreate;
    }

    /**
     * 在 Application onCreate 之前调用,需要更早一步使用Context功能的在这里执行任务
     *
     * @param application application
     */
    public void beforeCreate(Application application) {
    }

    /**
     * 在 Application onCreate 之后调用,一般的初始化任务在这里执行
     *
     * @param application application
     */
    public void afterCreate(Application application) {
    }
}
