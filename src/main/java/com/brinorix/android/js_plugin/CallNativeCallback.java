package com.brinorix.android.js_plugin;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Carries a plugin's answer to a native call back to the caller. Subclasses implement the seven
 * forms that take a keep flag; these carry a whole JSON object, a string map, or one key with a
 * typed value. The two-argument forms below forward with keepCallbackMethod set to false.
 */
public abstract class CallNativeCallback {

    /**
     * keepCallbackMethod is passed through with the result; JsPluginEvent sets it to true when one
     * subscription is answered once per later event.
     */
    public abstract void onResult(JsonObject result, boolean keepCallbackMethod);

    public abstract void onResult(Map<String, String> result, boolean keepCallbackMethod);

    public abstract void onResult(String key, String value, boolean keepCallbackMethod);

    public abstract void onResult(String key, boolean value, boolean keepCallbackMethod);

    public abstract void onResult(String key, int value, boolean keepCallbackMethod);

    public abstract void onResult(String key, double value, boolean keepCallbackMethod);

    public abstract void onResult(String key, float value, boolean keepCallbackMethod);

    /**
     * Single-shot convenience: this form and every one below forward with keepCallbackMethod
     * false.
     */
    public void onResult(JsonObject result) { onResult(result, false); }

    public void onResult(Map<String, String> result) { onResult(result, false); }

    public void onResult(String key, String value) { onResult(key, value, false); }

    public void onResult(String key, boolean value) { onResult(key, value, false); }

    public void onResult(String key, int value) { onResult(key, value, false); }

    public void onResult(String key, double value) { onResult(key, value, false); }

    public void onResult(String key, float value) { onResult(key, value, false); }
}
