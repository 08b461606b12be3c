/*
 * Runs a script string and reports its result through the given callback.
 */
package com.brinorix.android.js_plugin;

public interface JsEvaluator {
    void evaluateJs(String js, JsEvaluateCallback callback);
}
