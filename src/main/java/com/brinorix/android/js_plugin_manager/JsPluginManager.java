/*
 * Keeps one shared registry of JavaScript plugins, keyed by each plugin's JS name. When a page
 * finishes loading, it injects a script bridge into the WebView, plus one proxy object per plugin,
 * and then routes calls coming back from the page to the matching plugin. Async calls arrive as
 * bridge-scheme URLs loaded through a throwaway iframe and are answered through
 * DefaultCallNativeCallback with the page's callback id. Sync calls arrive through prompt() and
 * are answered by completing the JsPromptResult. Alert, prompt and confirm dialogs go to each
 * plugin in turn, then to an optional UI handler. Plugins must be added before initPlugins and
 * attachWebView, which only see what is registered at that time.
 */
package com.brinorix.android.js_plugin_manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.js_plugin.JsEvaluateCallback;
import com.brinorix.android.js_plugin.JsEvaluator;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app.MiniAppWebViewListener;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsPluginManager extends InitializableObject {
    private static JsPluginManager instance;
    /**
     * Keyed by getJsName, which is both the window property the proxy is installed under and the
     * pluginName the page sends back, so lookups in onCallNative use the same key. A HashMap gives
     * no iteration order, so the order of plugin callbacks is unspecified.
     */
    private final Map<String, JsPlugin> jsPlugins = new HashMap<>();
    /**
     * Lenient parsing lets the decoded URL payload be accepted even when it is not strict JSON.
     */
    private final Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Evaluator handed to plugins by initPlugins. It drops null or empty scripts, passes the rest
     * through Executors.tryUi, and reads the host evaluator only when the task runs, so a
     * setJsEvaluator call made after initPlugins still takes effect.
     */
    private final JsEvaluator jsPluginJsEvaluator = new JsEvaluator() {
        @Override
        public void evaluateJs(final String script, final JsEvaluateCallback jsEvaluateCallback) {
            if(script!=null && script.length() > 0) {
                Executors.getInstance().tryUi(new Runnable() {
                    @Override
                    public void run() {
                        JsPluginManager.getInstance().evaluateJs(script, jsEvaluateCallback);
                    }
                });
            }
        }
    };
    private JsPluginManagerUi ui;
    /**
     * Host-supplied evaluator; while it is null, evaluateJs does nothing and the callback is never
     * invoked.
     */
    private JsEvaluator jsEvaluator;
    /**
     * Single listener instance that forwards every WebView event back into this singleton.
     */
    private final MiniAppWebViewListener webViewListener = new WebViewListenerProxy();

    private JsPluginManager() {
    }

    @Override
    protected void doInitialWork(Context context) {
    }

    @Override
    protected void doDestroyWork(Context context) {
        // Emptying the registry means plugins must be gathered and added again before the next
        // initPlugins or attachWebView.
        if (this.jsPlugins != null) {
            this.jsPlugins.clear();
        }
    }

    /**
     * Created lazily on first call; every caller in the document goes through this accessor.
     */
    public static JsPluginManager getInstance() {
        if (instance == null) {
            instance = new JsPluginManager();
        }
        return instance;
    }

    public void setJsEvaluator(JsEvaluator jsEvaluator) {
        this.jsEvaluator = jsEvaluator;
    }

    public void evaluateJs(String js, JsEvaluateCallback jsEvaluateCallback) {
        if (jsEvaluator != null) {
            jsEvaluator.evaluateJs(js, jsEvaluateCallback);
        }
    }

    /**
     * A null plugin is ignored. Both name and JS name are required, and the JS name must be
     * unique: adding a second plugin whose getJsName equals an existing key throws, even if
     * getName differs. The error message quotes getName, not the key.
     */
    public void addJsPlugin(JsPlugin jsPlugin) {
        if (jsPlugin != null) {
            if (jsPlugin.getName() == null) {
                throw new IllegalArgumentException("Js Plugin must have name");
            }
            if (jsPlugin.getJsName() == null) {
                throw new IllegalArgumentException("Js Plugin must have name");
            }
            if (jsPlugins.containsKey(jsPlugin.getJsName())) {
                throw new IllegalArgumentException("There are multiple plugins with name:\"" + jsPlugin.getName() + "\"");
            }
            jsPlugins.put(jsPlugin.getJsName(), jsPlugin);
        }
    }

    /**
     * Returns a copy, so callers may iterate it while plugins are added or removed without
     * disturbing the map.
     */
    public List<JsPlugin> getPlugins() {
        return new ArrayList<>(jsPlugins.values());
    }


    /**
     * Each plugin gets the UI-hopping evaluator before onInit. Exceptions are caught per plugin,
     * so one failing plugin does not stop the rest from initializing.
     */
    public void initPlugins(Context context) {
        for (JsPlugin jsPlugin : getPlugins()) {
            try {
                jsPlugin.setJsEvaluator(jsPluginJsEvaluator);
                jsPlugin.onInit(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Failures are caught per plugin, as in initPlugins, so every plugin gets onDestroy.
     */
    public void destroyPlugins(Context context) {
        for (JsPlugin jsPlugin : getPlugins()) {
            try {
                jsPlugin.onDestroy(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public MiniAppWebViewListener getWebViewListener() {
        return webViewListener;
    }

    public void setUi(JsPluginManagerUi ui) {
        this.ui = ui;
    }

    /**
     * Async bridge entry. The scheme prefix is stripped, the rest is URL-decoded and parsed into
     * CallNative, and the plugin is looked up by pluginName. The plugin gets a callback that
     * carries jsCallbackId, so the reply can reach the page function stored under that id. Returns
     * the plugin's own answer, or false for a null WebView, a non-bridge URL, an unknown plugin or
     * any parse failure.
     */
    public boolean onCallNative(MiniApp miniApp, WebView webView, String url) {
        System.out.println("Capture js call:" + url);
        if (webView != null && url != null && url.startsWith("yftechapp://")) {
            try {
                String json = url.replaceFirst("yftechapp://", "");
                System.out.println("Capture js call:" + json);
                // The page builds the payload with encodeURIComponent, which writes a literal plus
                // as %2B, so URLDecoder's plus-to-space rule does not alter plugin parameters.
                json = URLDecoder.decode(json, "UTF-8");
                System.out.println("Capture js call:" + json);
                CallNative callNativeInfo = gson.fromJson(json, CallNative.class);
                System.out.println("Capture js call:" + gson.toJson(callNativeInfo));
                if (callNativeInfo != null) {
                    if (jsPlugins.containsKey(callNativeInfo.getPluginName())) {
                        JsPlugin jsPlugin = jsPlugins.get(callNativeInfo.getPluginName());
                        if (jsPlugin != null) {
                            boolean result = jsPlugin.onJsCall(miniApp, webView, callNativeInfo.getMethodName(), callNativeInfo.getJsonParams(),
                                    new DefaultCallNativeCallback(miniApp, webView, callNativeInfo.getPluginName(), callNativeInfo.getJsCallbackId()));
                            return result;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sync bridge entry, reached from a prompt() message. Parsing and lookup match the async
     * overload, but no callback id is used; the plugin's reply completes jsPromptResult directly,
     * which becomes prompt()'s return value in the page.
     */
    public boolean onCallNative(MiniApp miniApp, WebView webView, String url, JsPromptResult jsPromptResult) {
        System.out.println("Capture js call:" + url);
        if (webView != null && url != null && url.startsWith("yftechapp://")) {
            try {
                String json = url.replaceFirst("yftechapp://", "");
                System.out.println("Capture js call:" + json);
                json = URLDecoder.decode(json, "UTF-8");
                System.out.println("Capture js call:" + json);
                CallNative callNativeInfo = gson.fromJson(json, CallNative.class);
                System.out.println("Capture js call:" + gson.toJson(callNativeInfo));
                if (callNativeInfo != null) {
                    if (jsPlugins.containsKey(callNativeInfo.getPluginName())) {
                        JsPlugin jsPlugin = jsPlugins.get(callNativeInfo.getPluginName());
                        if (jsPlugin != null) {
                            boolean result = jsPlugin.onJsCall(miniApp, webView, callNativeInfo.getMethodName(), callNativeInfo.getJsonParams(),
                                    new SyncCallNativeCallback(miniApp, webView, callNativeInfo.getPluginName(), jsPromptResult));
                            return result;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * The first plugin returning true claims the alert, and no later plugin or UI handler sees it.
     * With no claim and no UI handler, false is returned so the WebView applies its default
     * handling.
     */
    public boolean onJsAlert(MiniApp miniApp, WebView webView, String url, String message, JsResult result) {
        for (JsPlugin jsPlugin : getPlugins()) {
            if (jsPlugin.onJsAlert(miniApp, webView, url, message, result)) {
                return true;
            }
        }
        if (ui != null) {
            return ui.onJsAlert(miniApp, webView, url, message, result);
        } else {
            return false;
        }
    }


    /**
     * Same chain as onJsAlert for ordinary prompts; bridge prompts are diverted by the listener
     * before reaching here.
     */
    public boolean onJsPrompt(MiniApp miniApp, WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        for (JsPlugin jsPlugin : getPlugins()) {
            if (jsPlugin.onJsPrompt(miniApp, webView, url, message, defaultValue, result)) {
                return true;
            }
        }
        if (ui != null) {
            return ui.onJsPrompt(miniApp, webView, url, message, defaultValue, result);
        } else {
            return false;
        }
    }


    /**
     * Same claim-first chain as onJsAlert, applied to confirm dialogs.
     */
    public boolean onJsConfirm(MiniApp miniApp, WebView webView, String url, String message, JsResult result) {
        for (JsPlugin jsPlugin : getPlugins()) {
            if (jsPlugin.onJsConfirm(miniApp, webView, url, message, result)) {
                return true;
            }
        }
        if (ui != null) {
            return ui.onJsConfirm(miniApp, webView, url, message, result);
        } else {
            return false;
        }
    }




    /**
     * The order matters: the bridge helpers must exist before the plugin proxies, because each
     * proxy calls the async helper. The ready event is fired only after both are defined, so page
     * handlers can use plugins. Plugins hear onWebViewReady last.
     */
    public void attachWebView(MiniApp miniApp, WebView webView) {
        injectBridgeMethods(miniApp, webView);
        injectPlugins(miniApp, webView);
        notifyNativeAppReady(miniApp, webView);
        notifyWebViewReady(miniApp, webView);
    }


    /**
     * Each helper is defined only if absent, so running this again on a later page-finish keeps
     * the existing callback counter and any pending callbacks.
     */
    private void injectBridgeMethods(MiniApp miniApp, WebView webView) {
        // Loads a URL in an iframe that is appended and removed at once, so the WebView's
        // URL-loading hook sees the bridge URL without navigating the page.
        JsUtil.addObjectToWindowOnlyOnce(webView, "yftechapp_func_open_url",
                "function (src) \n" +
                        "{ \n" +
                        "  console.log('yftechapp open url, src is '+src+', start'); \n" +
                        "  var root = document.documentElement; \n" +
                        "  var iframe = document.createElement(\"IFRAME\"); \n" +
                        "  iframe.setAttribute(\"src\",src); \n" +
                        "  root.appendChild(iframe); \n" +
                        "  iframe.parentNode.removeChild(iframe); \n" +
                        "  console.log('yftechapp open url, src is '+src+', finished'); \n" +
                        "} \n");
        // The counter starts at 1 and is combined with the current time to form ids such as
        // callback_<millis>_1, keeping ids distinct within one millisecond.
        JsUtil.addObjectToWindowOnlyOnce(webView, "yftechapp_obj_callback_counter", "1");
        JsUtil.addObjectToWindowOnlyOnce(webView, "yftechapp_obj_callbacks", "{}");
        // Builds {pluginName, methodName, jsonParams?, jsCallbackId?}, URL-encodes it and sends it
        // through the iframe helper. A stored callback deletes itself after one reply unless the
        // reply sets the keep-method property truthy, which lets a plugin deliver repeated results
        // to one callback.
        JsUtil.addObjectToWindowOnlyOnce(webView, "yftechapp_func_call_native",
                "function(pluginName, methodName, jsonParams, callback) \n" +
                        "{ \n" +
                        "  console.log('yftechapp call native, plugin name is '+pluginName+',method name is '+methodName+',json params is '+JSON.stringify(jsonParams)+',callback is '+callback+',start'); \n" +
                        "  var url = 'yftechapp://'; \n" +
                        "  var callInfo = {}; \n" +
                        "  callInfo.pluginName = pluginName; \n" +
                        "  callInfo.methodName = methodName; \n" +
                        "  if (callback) { \n" +
                        "    var callbackId = 'callback_'+(new Date().getTime()) + '_' + (window.yftechapp_obj_callback_counter++); \n" +
                        "    window.yftechapp_obj_callbacks[callbackId] = function(params){ \n" +
                        "      //var params = JSON.parse(jsonStr); \n" +
                        "      if(!(params && params.yftechapp_prop_keep_method)){ \n" +
                        "        delete window.yftechapp_obj_callbacks[callbackId];  \n" +
                        "      } \n" +
                        "      callback(params);  \n" +
                        "    }; \n" +
                        "    callInfo.jsCallbackId = callbackId; \n" +
                        "  } \n" +
                        "  if ((typeof jsonParams) != 'undefined') { \n" +
                        "    callInfo.jsonParams = jsonParams; \n" +
                        "  } \n" +
                        "  url += encodeURIComponent(JSON.stringify(callInfo)); \n" +
                        "  window.yftechapp_func_open_url(url); \n" +
                        "  console.log('yftechapp call native, plugin name is '+pluginName+',method name is '+methodName+',json params is '+JSON.stringify(jsonParams)+',callback is '+callback+',finish'); \n" +
                        "}; \n");
        // Disables the long-press callout and text selection, then appends a viewport meta that
        // turns off user zoom. That last script expects a head element to exist, and it runs again
        // on every attach.
        JsUtil.runJs(webView, "document.documentElement.style.webkitTouchCallout='none';");
        JsUtil.runJs(webView, "document.documentElement.style.webkitUserSelect='none';");
        JsUtil.runJs(webView, "var script = document.createElement('meta'); \n" +
                "script.name = 'viewport'; \n" +
                "script.content=\"width=device-width, user-scalable=no\"; \n" +
                "document.getElementsByTagName('head')[0].appendChild(script); \n");
    }


    // Each plugin becomes a JS proxy: plugin.method(params, cb) calls async via iframe URL,
    // plugin._.method(params) calls sync via prompt() and returns the parsed result.
    private void injectPlugins(MiniApp miniApp, WebView webView) {
        for (Map.Entry<String, JsPlugin> entry : jsPlugins.entrySet()) {
            JsPlugin jsPlugin = entry.getValue();
            // Replaces the UI-hopping evaluator set in initPlugins with the host evaluator itself.
            jsPlugin.setJsEvaluator(jsEvaluator);
            // The injected statement sets window.<jsName> to an empty object and immediately wraps
            // it in a Proxy. Real properties on the target are returned as they are, the key '_'
            // yields the sync proxy, and any other key becomes an async method. Because of the
            // only-once guard, a later attach keeps the first proxy.
            JsUtil.addObjectToWindowOnlyOnce(webView, jsPlugin.getJsName(),
                    "{}; \n" +
                            " window." + jsPlugin.getJsName() + "= \n" +
                            "new Proxy(window." + jsPlugin.getJsName() + ", { \n" +
                            "  get(target, key){ \n" +
                            "    if(key in target){ \n" +
                            "      return target[key]; \n" +
                            "    } \n" +
                            "    if(key === '_') {    \n" +
                            "      return new Proxy({}, {\n" +
                            "        get(target, key){\n" +
                            "          let methodName = key; \n" +
                            "          return function(jsonParams) { \n" +
                            "            let callInfo = {}; \n" +
                            "            callInfo.pluginName = '" + jsPlugin.getJsName() + "'; \n" +
                            "            callInfo.methodName = methodName;  \n" +
                            "            if((typeof jsonParams) != 'undefined'){  \n" +
                            "               callInfo.jsonParams = jsonParams; \n" +
                            "            } \n" +
                            "            var url = 'yftechapp://'; \n" +
                            "            url += encodeURIComponent(JSON.stringify(callInfo)); \n" +
                            "            let resultJson = prompt(url); \n" +
                            "            return JSON.parse(resultJson); \n" +
                            "          } \n" +
                            "       }\n" +
                            "      }); \n" +
                            "    } \n" +
                            "    let methodName = key; \n" +
                            "    return function(jsonParams, callback){ \n" +
                            "      console.log('call plugin " + jsPlugin.getJsName() + ",method name is '+methodName+',json params is '+jsonParams+',callback is '+callback); \n" +
                            "      window.yftechapp_func_call_native('" + jsPlugin.getJsName() + "', \n" +
                            "methodName, jsonParams, callback); \n" +
                            "    }; \n" +
                            "  } \n" +
                            "}); \n");
            // Called after the proxy script has been queued for the page.
            jsPlugin.onAttachToWebView(miniApp, webView);
        }
    }


    private void notifyNativeAppReady(MiniApp miniApp, WebView webView) {
        // Fires a NativeAppReady event on the document, then calls the page's global onload hook
        // with 0 if it defines one as a function.
        JsUtil.runJs(webView, "document.dispatchEvent(new CustomEvent('NativeAppReady',{})); \n");
        JsUtil.runJs(webView, "if(typeof window.uexOnload === \"function\"){window.uexOnload(0);} \n");
    }


    /**
     * Runs after every plugin has been injected and attached, so each plugin can assume its
     * siblings' proxies have been queued.
     */
    private void notifyWebViewReady(MiniApp miniApp, WebView webView) {
        for (Map.Entry<String, JsPlugin> entry : jsPlugins.entrySet()) {
            JsPlugin jsPlugin = entry.getValue();
            jsPlugin.onWebViewReady(miniApp, webView);
        }
    }

}
