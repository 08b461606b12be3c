/*
 * Handles container-level functions that a mini app's web view calls by name. It can open the
 * IP/port debug piece, go to the launcher, show the library helper, list the plugins registered
 * with JsPluginManager, and report screen orientation. goToHome and showAppHelper return true
 * directly. Every other name, handled or not, ends in super.onJsCall, and its result is what gets
 * returned. get() hands out this same instance for IAutoArrow.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.js_plugin_manager.JsPluginManager;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebView;

import java.util.List;

/**
 * The type App js plugin.
 */
public class JsPluginApp extends JsPlugin implements IAutoArrow<JsPlugin> {
    @Override
    public String getVersion() {
        return "1.0.48";
    }

    @Override
    public String getName() {
        return "小程序容器插件";
    }

    @Override
    public boolean onJsCall(MiniApp miniApp, WebView webView, String function, JsonObject param, final CallNativeCallback callback) {
        if (function.contentEquals("debug")) {
            // debug only adds the input piece to the main box. It sends no callback and then falls
            // through to super.
            miniApp.getMainBox().add(new IpPortInputPiece());
        } else if (function.contentEquals("goToHome")) {
            boolean ret = goToHomeScreen();

            // The callback is optional. When present it gets {"success": ret}, where ret is false
            // when no home activity resolves.
            if (callback != null) {
                JsonObject retObj = new JsonObject();
                retObj.addProperty("success", ret);
                callback.onResult(retObj);
            }
            return true;
        } else if (function.contentEquals("showAppHelper")) {
            // The helper opens in the box that holds the calling web view, not the main box used
            // by debug.
            AppHelper.getInstance().showLibraries((GuiBox) miniApp.getBoxOfWebView(webView));
            if (callback != null) {
                JsonObject retObj = new JsonObject();
                retObj.addProperty("success", true);
                callback.onResult(retObj);
            }
            return true;
        } else if (function.contentEquals("getPlugins")) {
            // Each plugin becomes {jsName, name, version}. A null list still produces an empty
            // "plugins" array, so the key is always present.
            List<JsPlugin> plugins = JsPluginManager.getInstance().getPlugins();
            JsonObject retObj = new JsonObject();
            JsonArray pluginsArr = new JsonArray();
            if (plugins != null)
                for (JsPlugin plugin : plugins) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("jsName", plugin.getJsName());
                    obj.addProperty("name", plugin.getName());
                    obj.addProperty("version", plugin.getVersion());
                    pluginsArr.add(obj);
                }
            retObj.add("plugins", pluginsArr);
            if (callback != null)
                callback.onResult(retObj);
        } else if (function.contentEquals("getOrientation")) {
            int ori = getContext().getResources().getConfiguration().orientation;
            if (callback != null) {
                // Only ORIENTATION_PORTRAIT is reported as portrait. Any other value, including
                // undefined, is reported as landscape.
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    callback.onResult("orientation", "portrait");
                } else {
                    callback.onResult("orientation", "landscape");
                }
            }
        }

        // Reached by debug, getPlugins, getOrientation and any name not matched above.
        return super.onJsCall(miniApp, webView, function, param, callback);
    }

    /**
     * 回到Launcher
     *
     * @return true-成功，false-失败
     */
    protected boolean goToHomeScreen() {

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);

        // resolveActivity checks that some home activity exists before starting one. Without this
        // check, startActivity would throw ActivityNotFoundException on a device with no launcher.
        ResolveInfo info = Activities.getInstance().getContext().getPackageManager().resolveActivity(i, 0);
        if (info == null || info.activityInfo == null) {
            return false;
        }
        Activities.getInstance().getContext().startActivity(i);
        return true;
    }

    @Override
    public JsPlugin get() {
        return this;
    }
}
