/*
 * Wires up the plugin manager UI when an activity is created. It records this library's name and
 * version with LibraryViewer and adds an AppHelper menu entry that opens the plugin list in the
 * box that was clicked. It also installs DefaultJsPluginManagerUi as the manager's dialog handler;
 * get returns the observer itself for auto-injection.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.app.Activity;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin_manager.JsPluginManager;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryActivityObserver extends ActivityObserver implements IAutoArrow<ActivityObserver> {

    @Override
    public void afterCreate(Activity activity) {
        super.afterCreate(activity);
        String version = "1.0.47";
        LibraryViewer.getInstance().add("JsPluginManagerUi", version);
        // The click reuses the single DefaultAppHelperUi, which adds the shared list piece to the
        // clicked box only if that box does not already hold it.
        AppHelper.getInstance().add("JsPlugin", "查看所有插件", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                DefaultAppHelperUi.getInstance().showLibraries(box);
            }
        });
        // Each activity creation installs a new handler, replacing whatever the manager held
        // before.
        JsPluginManager.getInstance().setUi(new DefaultJsPluginManagerUi());
    }

    @Override
    public ActivityObserver get() {
        return this;
    }
}
