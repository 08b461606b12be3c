/*
 * A single callback, run once every module state that a request waits for holds.
 */
package com.brinorix.android.life_cycle;

public interface LifeCycleCallback {
    void onComplete();
}
