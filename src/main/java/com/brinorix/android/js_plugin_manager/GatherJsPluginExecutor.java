/*
 * Adds each plugin it is given to the JsPluginManager singleton's plugin list.
 */
package com.brinorix.android.js_plugin_manager;

import com.brinorix.android.auto_inject.IAutoBow;
import com.brinorix.android.js_plugin.JsPlugin;

/**
 * @hide
 */
public class GatherJsPluginExecutor implements IAutoBow<JsPlugin> {
    @Override
    public void shoot(JsPlugin jsPlugin) {
        JsPluginManager.getInstance().addJsPlugin(jsPlugin);
    }
}
