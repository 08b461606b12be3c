/*
 * Single-method callback that is handed the MiniApp passed to onRequestStop.
 */
package com.brinorix.android.mini_app;

public interface OnRequestFinishListener {
    void onRequestStop(MiniApp miniApp);
}
