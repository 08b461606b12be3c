/*
 * Event bus between WebViews: a page subscribes to named events through native calls, and other
 * pages or native code publish to them. Listeners are kept per WebView and per event name.
 * Publishing runs every listener for that name in every WebView except the sender. Subscriptions
 * from script wrap the native-call callback in a ListenerWithCallback, which answers with
 * keepCallbackMethod true, so the same script callback receives each later event.
 */
package com.brinorix.android.js_plugin_manager;

import com.google.gson.JsonObject;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @hide
 */
public class JsPluginEvent extends JsPlugin implements IAutoArrow<JsPlugin> {

    /**
     * Keyed by WebView, then by event name. A null WebView key can be stored, but onEvent skips
     * it.
     */
    private final Map<WebView, Map<String, List<Listener>>> listeners = new HashMap<>();

    public interface Listener {
        void onResult(JsonObject params);
    }

    /**
     * Bridges an event to a script callback: every delivery passes keepCallbackMethod true, and a
     * null payload becomes an empty object.
     */
    private static class ListenerWithCallback implements Listener {

        CallNativeCallback callback;

        public ListenerWithCallback(CallNativeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(JsonObject params) {
            if (callback != null) {
                JsonObject result = (params != null) ? params : new JsonObject();
                callback.onResult(result, true);
            }
        }
    }

    @Override
    public JsPlugin get() {
        return this;
    }

    @Override
    public String getName() {
        return "双屏通信插件";
    }

    @Override
    public String getVersion() {
        return "1.0.49";
    }

    public void sendEvent(String event, JsonObject params) {
        sendEvent(null, event, params);
    }

    /**
     * Upper-cases the name with the CHINA locale before dispatch, matching subscriptions made
     * through the on-prefix forms; a null event is ignored. With to set to null, no WebView is
     * excluded, so every subscriber hears the event.
     */
    public void sendEvent(WebView to, String event, JsonObject params) {
        if (event != null) {
            onEvent(to, event.toUpperCase(Locale.CHINA), params);
        }
    }

    /**
     * Creates the per-WebView and per-event containers on first use and stores the name exactly as
     * given, without upper-casing. A null listener, or one already present, is not added, but the
     * empty containers are still created.
     */
    public void addEventListener(WebView webView, String event, Listener listener) {
        if (!listeners.containsKey(webView)) {
            listeners.put(webView, new HashMap<String, List<Listener>>());
        }

        Map<String, List<Listener>> eventListeners = listeners.get(webView);

        if (!eventListeners.containsKey(event)) {
            eventListeners.put(event, new ArrayList<Listener>());
        }

        List<Listener> listenerList = eventListeners.get(event);

        if (listenerList != null && listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * A null or empty event clears every event of this WebView and drops the WebView's own entry
     * from the map.
     */
    public void removeEventListener(WebView webView, String event) {
        if (webView != null) {
            Map<String, List<Listener>> eventListeners = listeners.get(webView);

            if (eventListeners != null) {
                if (event != null && event.length() != 0) {
                    List<Listener> listenerList = eventListeners.get(event);

                    // Clearing leaves the empty list in place, so containsKey stays true for this
                    // event and onEvent still counts it as having listeners.
                    if (listenerList != null) {
                        listenerList.clear();
                    }
                } else {
                    eventListeners.clear();
                    listeners.remove(webView);
                }
            }
        }
    }

    @Override
    public boolean onJsCall(MiniApp miniApp, WebView webView, String methodName, JsonObject jsonParams, CallNativeCallback callback) {
        // subscribe, publish and remove take the event name from jsonParams.event as given. Other
        // names starting with on subscribe to an upper-cased name, and any remaining name is
        // published under its upper-cased form.
        if (methodName.contentEquals("subscribe")) {
            String eventName = null;
            // @on(event:'logout',callback:onlogout)
            if (jsonParams != null && jsonParams.has("event")) {
                // getAsJsonPrimitive throws when event is not a JSON primitive.
                eventName = jsonParams.getAsJsonPrimitive("event").getAsString();
            }

            if (eventName != null && eventName.length() > 0) {
                addEventListener(webView, eventName, new ListenerWithCallback(callback));
            }
        } else if (methodName.contentEquals("publish")) {
            String eventName = null;

            if (jsonParams != null && jsonParams.has("event")) {
                eventName = jsonParams.getAsJsonPrimitive("event").getAsString();
                // The event key is removed from the caller's params before dispatch, so listeners
                // receive only the payload; this changes jsonParams in place.
                jsonParams.remove("event");
            }

            if (eventName != null && eventName.length() > 0) {
                // Not upper-cased, unlike the other publish paths. For example, publishing logout
                // does not reach a subscriber registered by onLogout, which is stored as LOGOUT.
                onEvent(webView, eventName, jsonParams);
            }
        } else if (methodName.contentEquals("remove")) {
            String eventName = null;

            if (jsonParams != null && jsonParams.has("event")) {
                eventName = jsonParams.getAsJsonPrimitive("event").getAsString();
            }

            if (eventName != null && eventName.length() > 0) {
                removeEventListener(webView, eventName);
            }
        } else if (methodName.startsWith("on")) {

            // Example: onLogout subscribes to LOGOUT, the rest of the name upper-cased.
            if (methodName.length() > 2) {
                addEventListener(webView, methodName.substring(2).toUpperCase(Locale.CHINA), new ListenerWithCallback(callback));
                return true;
            }

            //@on('logout',onlogout)
            if (jsonParams != null && jsonParams.size() > 0 && jsonParams.has("event")) {
                addEventListener(webView, jsonParams.getAsJsonPrimitive("event").getAsString().toUpperCase(Locale.CHINA), new ListenerWithCallback(callback));
                return true;
            }
        }
        else {
            // Example: a call named logout publishes LOGOUT with jsonParams as the payload and is
            // reported as handled.
            onEvent(webView, methodName.toUpperCase(Locale.CHINA), jsonParams);
            return true;
        }

        // Reached after subscribe, publish, remove, and a bare on without an event param; all of
        // these return the base false.
        return super.onJsCall(miniApp, webView, methodName, jsonParams, callback);
    }

    /**
     * Returns true when any WebView other than the sender has an entry for the event, even an
     * empty list; the callers here ignore this value. All listeners share the same params object,
     * while a null payload becomes a fresh empty object for each listener.
     */
    private boolean onEvent(WebView from, String event, JsonObject params) {
        boolean result = false;

        for (Map.Entry<WebView, Map<String, List<Listener>>> entry : listeners.entrySet()) {
            if (entry.getKey() != null) {
                // A null sender excludes nobody; otherwise the sender's own listeners are skipped,
                // so a page never hears its own publish.
                if ((from == null) || (!from.equals(entry.getKey()))) {
                    Map<String, List<Listener>> eventListeners = entry.getValue();

                    if (eventListeners != null && eventListeners.containsKey(event)) {
                        result = true;
                        List<Listener> listenerList = eventListeners.get(event);
                        if (listenerList != null && listenerList.size() > 0) {
                            for (Listener listener : listenerList) {
                                listener.onResult(params != null ? params : new JsonObject());
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
