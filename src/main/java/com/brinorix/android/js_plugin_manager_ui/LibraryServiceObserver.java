/*
 * Does the same setup as the activity observer, but when a service is created. It registers the
 * library name and version with LibraryViewer and adds the AppHelper menu entry that opens the
 * plugin list. It then sets DefaultJsPluginManagerUi on the plugin manager. get hands back this
 * observer for auto-injection.
 */
package com.brinorix.android.js_plugin_manager_ui;

import android.app.Service;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper.AppHelperMenu;
import com.brinorix.android.app_helper.OnMenuClickListener;
import com.brinorix.android.application.observer.ServiceObserver;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin_manager.JsPluginManager;
import com.brinorix.android.library_viewer.LibraryViewer;

public class LibraryServiceObserver extends ServiceObserver implements IAutoArrow<ServiceObserver> {

    @Override
    public void afterCreate(Service service) {
        super.afterCreate(service);
        String version = "1.0.47";
        LibraryViewer.getInstance().add("JsPluginManagerUi", version);
        // The menu entry uses the same group and label as the activity observer's, and its click
        // opens the list in the clicked box.
        AppHelper.getInstance().add("JsPlugin", "查看所有插件", new OnMenuClickListener() {
            @Override
            public void onMenuClick(GuiBox box, AppHelperMenu appHelperMenu) {
                DefaultAppHelperUi.getInstance().showLibraries(box);
            }
        });
        // Each service creation sets a new handler on the manager, replacing the previous one.
        JsPluginManager.getInstance().setUi(new DefaultJsPluginManagerUi());
    }

    @Override
    public ServiceObserver get() {
        return this;
    }
}
