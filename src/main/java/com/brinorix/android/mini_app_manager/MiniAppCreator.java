/*
 * Factory that supplies the concrete MiniApp when the manager needs a fresh instance.
 */
package com.brinorix.android.mini_app_manager;

import com.brinorix.android.mini_app.MiniApp;

public interface MiniAppCreator {
    MiniApp createMiniApp();
}
