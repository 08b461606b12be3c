/*
 * Gson-mapped shape of a call from script to native code. It names the plugin and method to run,
 * holds their JSON parameters, and carries the script-side id used to return the result.
 */
package com.brinorix.android.js_plugin_manager;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

class CallNative {
    @SerializedName("methodName")
    private String methodName;

    @SerializedName("jsonParams")
    private JsonObject jsonParams;

    @SerializedName("jsCallbackId")
    private String jsCallbackId;

    @SerializedName("pluginName")
    private String pluginName;

    /**
     * No-argument constructor for Gson; the fields are filled from the JSON keys named in
     * SerializedName.
     */
    public CallNative() {

    }

    public String getMethodName() {
        return methodName;
    }

    public JsonObject getJsonParams() {
        return jsonParams;
    }

    public String getJsCallbackId() {
        return jsCallbackId;
    }

    public String getPluginName() {
        return pluginName;
    }

}
