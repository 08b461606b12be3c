/*
 * Base class whose lifecycle and event hooks all default to doing nothing, so a subclass overrides
 * only the ones it needs. Most hooks come as before/after pairs around an Activity callback, and
 * the boolean ones return false by default. For touch, key, activity-result and permission events,
 * the after variant also receives a handle value as an extra argument. A flag fixed at
 * construction is stored and exposed through isRemoveObserverAfterNotifyCreate.
 */
package com.brinorix.android.application.observer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Activity 观察者
 */
public abstract class ActivityObserver {
    /**
     * Set once in the constructor and never changed; this class only stores and returns it.
     */
    private final boolean removeObserverAfterNotifyCreate;

    public boolean isRemoveObserverAfterNotifyCreate() {
        return this.removeObserverAfterNotifyCreate;
    }

    /**
     * Delegates with false, so plain subclasses keep the flag off unless they pass true.
     */
    public ActivityObserver() {
        this(false);
    }

    public ActivityObserver(boolean removeObserverAfterNotifyCreate) {
        this.removeObserverAfterNotifyCreate = removeObserverAfterNotifyCreate;
    }

    public void beforeCreate(Activity activity) {
    }

    public void afterCreate(Activity activity) {
    }

    public void beforeResume(Activity activity) {
    }

    public void afterResume(Activity activity) {
    }

    public void beforePause(Activity activity) {
    }

    public void afterPause(Activity activity) {
    }

    public void beforeDestroy(Activity activity) {
    }

    public void afterDestroy(Activity activity) {
    }

    public void beforeConfigChange(Activity activity, Configuration newConfig) {
    }

    public void afterConfigChange(Activity activity, Configuration newConfig) {
    }

    public void beforeNewIntent(Activity activity, Intent intent) {
    }

    public void afterNewIntent(Activity activity, Intent intent) {
    }

    /**
     * The default returns false and does nothing else.
     */
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    public boolean beforeDispatchTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    /**
     * Receives the event plus the handle value; the default ignores both and returns false, as do
     * the other after-dispatch and after-result hooks.
     */
    public boolean afterDispatchTouchEvent(Activity activity, MotionEvent event, boolean handle) {
        return false;
    }

    public boolean beforeDispatchKeyEvent(Activity activity, KeyEvent event) {
        return false;
    }

    public boolean afterDispatchKeyEvent(Activity activity, KeyEvent event, boolean handle) {
        return false;
    }

    public boolean beforeActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean afterActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean handle) {
        return false;
    }

    public boolean beforePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    public boolean afterPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, boolean handle) {
        return false;
    }
}
