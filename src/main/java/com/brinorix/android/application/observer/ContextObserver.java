package com.brinorix.android.application.observer;

import android.content.Context;

/**
 * Context 观察者
 */
public abstract class ContextObserver {
    /**
     * This is false unless the one-argument constructor is given true. ContextListenerCompat
     * passes true.
     */
    private final boolean removeObserverAfterNotifyCreate;

    public boolean isRemoveObserverAfterNotifyCreate() {
        return this.removeObserverAfterNotifyCreate;
    }

    public ContextObserver() {
        this(false);
    }

    /**
     * Create and destroy each have a before and an after hook, and all four default to doing
     * nothing.
     */
    public ContextObserver(boolean removeObserverAfterNotifyCreate) {
        this.removeObserverAfterNotifyCreate = removeObserverAfterNotifyCreate;
    }

    /**
     * 在 Context onCreate 之前调用,需要更早一步使用Context功能的在这里执行任务
     *
     * @param context context
     */
    public void beforeCreate(Context context) {
    }

    /**
     * 在 Context onCreate 之后调用,一般的初始化任务在这里执行
     *
     * @param context context
     */
    public void afterCreate(Context context) {
    }

    /**
     * 在 Context onDestroy 之前调用
     *
     * @param context context
     */
    public void beforeDestroy(Context context) {
    }

    /**
     * 在 Context onDestroy 之后调用,一般销毁功能的在这里执行
     *
     * @param context context
     */
    public void afterDestroy(Context context) {
    }
}
