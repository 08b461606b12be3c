/*
 * Holds the identity and display fields shared by every launchable entry, and declares the five
 * actions the plugin dispatches to by id. The Context is kept only through a WeakReference, so
 * getContext can return null once it is collected. toJson emits the same keys that the launcher
 * sends to the page for each entry.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_launcher;

import android.content.Context;

import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public abstract class App {
    /**
     * Weak so that cached App objects do not keep the Context alive.
     */
    private final WeakReference<Context> context;
    private final String id;
    private final String name;
    private final String icon;
    private final String versionCode;
    private final String versionName;

    public App(Context context, String id, String name, String icon, String versionCode, String versionName) {
        this.context = new WeakReference<>(context);
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
    public Context getContext() {
        return context.get();
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    /**
     * Holds the icon string exactly as the creator passed it, for example a base64 data URI built
     * by the launcher plugin.
     */
    public String getIconBase64() {
        return icon;
    }
    public String getVersionCode() {
        return versionCode;
    }
    public String getVersionName() {
        return versionName;
    }
    public abstract void start();
    public abstract void stop();
    public abstract void uninstall();
    public abstract void openRoot();
    public abstract void openSetting();

    public JsonObject toJson() {
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("id", id);
        appInfo.addProperty("name", name);
        appInfo.addProperty("icon", icon);
        appInfo.addProperty("versionCode", versionCode);
        appInfo.addProperty("versionName", versionName);
        return appInfo;
    }
}
