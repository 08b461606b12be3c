/*
 * Base class for plugins that answer native calls and dialogs coming from a mini app's WebView.
 * The hooks for WebView readiness, attachment, native calls, alert, prompt and confirm do nothing
 * or return false (meaning not handled), and subclasses override the ones they serve. onInit
 * stores the context weakly and onDestroy drops it, so getContext and getMetaDataValue yield null
 * outside that window. A weakly held JsEvaluator, set from outside, lets the plugin run scripts.
 */
package com.brinorix.android.js_plugin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.boilerplate.MetaDataUtil;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.web_view.JsPromptResult;
import com.brinorix.android.web_view.JsResult;
import com.brinorix.android.web_view.WebView;

import java.lang.ref.WeakReference;

public abstract class JsPlugin {

    private WeakReference<Context> contextWeakReference;

    public abstract String getName();

    public abstract String getVersion();

    /**
     * Defaults to the simple class name, so renaming a subclass changes this name.
     */
    public String getJsName() {
        return getClass().getSimpleName();
    }

    public void onWebViewReady(MiniApp miniApp, WebView webView) {}

    public void onAttachToWebView(MiniApp miniApp, WebView webView) {}

    /**
     * Returns true only when the plugin handled methodName; false means the call was not handled
     * here.
     */
    public boolean onJsCall(MiniApp miniApp, WebView webView, String methodName, JsonObject jsonParams, CallNativeCallback callback) {
        return false;
    }

    public boolean onJsAlert(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(MiniApp miniApp, WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onJsConfirm(MiniApp miniApp, WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Overrides must call super, or getContext keeps returning null for the plugin.
     */
    @OverridingMethodsMustInvokeSuper
    public void onInit(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @OverridingMethodsMustInvokeSuper
    public void onDestroy(Context context) {
        contextWeakReference = null;
    }

    /**
     * Reads a meta-data entry through MetaDataUtil with the stored context, which is null before
     * onInit and after onDestroy.
     */
    protected String getMetaDataValue(String name) {
        return MetaDataUtil.get(getContext(), name);
    }

    protected Context getContext() {
        return contextWeakReference != null ? contextWeakReference.get() : null;
    }

    /**
     * Comes from the shared Activities singleton, not from the stored context.
     */
    protected Activity getActivity() {
        return Activities.getInstance().getActivity();
    }

    /**
     * Does nothing when no evaluator was set or it has been collected; in that case the callback
     * is never invoked.
     */
    protected void evaluateJs(String js, JsEvaluateCallback callback) {
        JsEvaluator evaluator = getJsEvaluator();
        if (evaluator != null) {
            evaluator.evaluateJs(js, callback);
        }
    }

    protected JsEvaluator getJsEvaluator() {
        return jsEvaluator != null ? jsEvaluator.get() : null;
    }

    public void setJsEvaluator(JsEvaluator jsEvaluator) {
        this.jsEvaluator = new WeakReference<>(jsEvaluator);
    }

    /**
     * Held weakly, so the plugin does not keep the evaluator reachable.
     */
    private WeakReference<JsEvaluator> jsEvaluator;
}
