/*
 * Answers the getInfo call from JavaScript with a list of device facts. Each fact is a {key,
 * value} object whose key is a display label, with values gathered from Build, secure settings and
 * DeviceUtils. Other function names go straight to super.onJsCall, and getInfo also ends there
 * after replying.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebView;

import java.util.Date;

/**
 * The JS plugin device plugin.
 */
public class JsPluginDevice extends JsPlugin implements IAutoArrow<JsPlugin> {

    @Override
    public String getVersion() {
        return "1.0.48";
    }

    @Override
    public String getName() {
        return "设备信息插件";
    }

    @Override
    public boolean onJsCall(final MiniApp miniApp, final WebView webView, String function, JsonObject param, final CallNativeCallback callback) {
        if (function.contentEquals("getInfo")) {
            JsonObject result = new JsonObject();
            JsonArray info = new JsonArray();

            info.add(createJson("设备型号", Build.MODEL));
            info.add(createJson("设备品牌", Build.BRAND));
            info.add(createJson("设备制造商", Build.MANUFACTURER));
            info.add(createJson("Android版本号", Build.VERSION.RELEASE));
            info.add(createJson("星环Sn号", DeviceUtils.getSnNumber()));
            info.add(createJson("设备Sn号", Build.SERIAL));

            Context context = getContext();
            // Entries that need a Context are added only when one exists. The AndroidId entry also
            // needs a content resolver, so on a null context those entries are simply absent from
            // the array.
            if (context != null) {
                if (context.getContentResolver() != null) {
                    info.add(createJson("AndroidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                }
                info.add(createJson("IP地址", DeviceUtils.getIpAddress(context)));
                info.add(createJson("无线Mac地址", DeviceUtils.getMac(context)));
                info.add(createJson("以太网Mac地址", DeviceUtils.getYiTaiMacAddress()));
            }
            // The array keeps the order of these add calls, so JavaScript sees entries in exactly
            // this sequence.
            info.add(createJson("CPU型号", Build.HARDWARE));
            info.add(createJson("分辨率", DeviceUtils.getWindowPixels((Activity) context)));
            info.add(createJson("可用分辨率", DeviceUtils.getResolution((Activity) context)));
            info.add(createJson("CPU架构", Build.CPU_ABI));
            info.add(createJson("CPU核心数", DeviceUtils.getCpuCore()));
            info.add(createJson("CPU最高频率", DeviceUtils.getHighestFrequency()));
            info.add(createJson("CPU最低频率", DeviceUtils.getLowestFrequency()));
            info.add(createJson("RAM大小", DeviceUtils.getRAM()));
            info.add(createJson("ROM大小", DeviceUtils.getROM()));
            info.add(createJson("版本号", Build.DISPLAY));
            info.add(createJson("设备指纹", Build.FINGERPRINT));
            // Date.toString uses the device's default time zone in the form "EEE MMM dd HH:mm:ss
            // zzz yyyy".
            info.add(createJson("系统时间", new Date().toString()));

            // The reply is {"info": [ {key, value}, ... ]}.
            result.add("info", info);
            callback.onResult(result);
        }

        return super.onJsCall(miniApp, webView, function, param, callback);
    }

    /**
     * Gson's addProperty stores a null value as JsonNull. A fact that comes back null still
     * appears, with value null.
     */
    private JsonObject createJson(String key, String value) {
        JsonObject temp = new JsonObject();
        temp.addProperty("key", key);
        temp.addProperty("value", value);
        return temp;
    }

    /**
     * Returns this same instance, the one the plugin list sees.
     */
    @Override
    public JsPlugin get() {
        return this;
    }
}
