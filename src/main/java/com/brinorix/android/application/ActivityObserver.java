/*
 * Abstract base for activity callbacks: subclasses must implement the creation and destruction
 * hooks, while the configuration hooks are optional.
 */
package com.brinorix.android.application;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Activity 创建/销毁监听器
 */
@Deprecated
public abstract class ActivityObserver {

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    /**
     * Empty by default, so subclasses override it only to react to the incoming configuration.
     */
    public void beforeConfigChange(Activity activity, Configuration newConfig) {

    }

    public void afterConfigChange(Activity activity, Configuration newConfig) {

    }

}
