/*
 * Wraps the ActivityObserver from the parent package and holds it for getObserver, overriding no
 * hooks, so every hook keeps its empty default and the flag stays false.
 */
package com.brinorix.android.application.observer.compat;

import com.brinorix.android.application.observer.ActivityObserver;

public class ActivityObserverCompat extends ActivityObserver {
    private final com.brinorix.android.application.ActivityObserver observer;

    public ActivityObserverCompat(com.brinorix.android.application.ActivityObserver observer) {
        this.observer = observer;
    }

    public com.brinorix.android.application.ActivityObserver getObserver() {
        return this.observer;
    }

}
