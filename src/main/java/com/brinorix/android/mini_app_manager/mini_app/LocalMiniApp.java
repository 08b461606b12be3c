/*
 * A mini app whose copySource does nothing, leaving the source file as it is.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import com.brinorix.android.mini_app.MiniApp;

public class LocalMiniApp extends MiniApp {

    public LocalMiniApp() {
    }

    @Override
    protected void copySource() {
    }
}
