/*
 * Names shared with page scripts. Every name is built from the app scheme plus a func, prop or obj
 * prefix.
 */
package com.brinorix.android.js_plugin_manager;

/**
 * @hide
 */
class Constant {
    public static final String APP_SCHEME = "yftechapp";
    public static final String APP_SCHEME_FULL = APP_SCHEME + "://";

    public static final String APP_FUNC_PREFIX = APP_SCHEME + "_func_";
    public static final String APP_PROP_PREFIX = APP_SCHEME + "_prop_";
    public static final String APP_OBJ_PREFIX = APP_SCHEME + "_obj_";

    public static final String JS_SYNC_CALL = "_";
    public static final String JS_FUNC_CALL_NATIVE = APP_FUNC_PREFIX + "call_native";
    public static final String JS_FUNC_OPEN_URL = APP_FUNC_PREFIX + "open_url";

    /**
     * Property added to each result sent to a script callback; it carries the keepCallbackMethod
     * flag.
     */
    public static final String JS_PROPERTY_KEEP_METHOD = APP_PROP_PREFIX + "keep_method";

    public static final String JS_OBJ_CALLBACK_COUNTER = APP_OBJ_PREFIX + "callback_counter";
    /**
     * Name of the window object whose members, keyed by callback id, DefaultCallNativeCallback
     * invokes with results.
     */
    public static final String JS_OBJ_CALLBACKS = APP_OBJ_PREFIX + "callbacks";

}
