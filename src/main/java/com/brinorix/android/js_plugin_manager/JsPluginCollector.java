/*
 * Builds a fixed set of five plugins (app, device, launcher, save and event) and registers what
 * each one's get returns through GatherJsPluginExecutor into JsPluginManager. Calling
 * gatherJsPlugins again constructs and registers new instances.
 */
package com.brinorix.android.js_plugin_manager;

import com.brinorix.android.js_plugin_save.JsPluginSave;
import com.brinorix.android.mini_app_js_plugin_manager.js_plugin_app.JsPluginApp;
import com.brinorix.android.mini_app_js_plugin_manager.js_plugin_device.JsPluginDevice;
import com.brinorix.android.mini_app_js_plugin_manager.js_plugin_launcher.JsPluginLauncher;

final class JsPluginCollector {
    public void gatherJsPlugins() {
        GatherJsPluginExecutor executor = new GatherJsPluginExecutor();

        executor.shoot(new JsPluginApp().get());
        executor.shoot(new JsPluginDevice().get());
        executor.shoot(new JsPluginLauncher().get());
        executor.shoot(new JsPluginSave().get());
        executor.shoot(new JsPluginEvent().get());
    }
}
