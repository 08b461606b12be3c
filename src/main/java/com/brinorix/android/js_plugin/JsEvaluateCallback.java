/*
 * Receives the string result of evaluating a script through JsEvaluator.
 */
package com.brinorix.android.js_plugin;

public interface JsEvaluateCallback {
    void onResult(String result);
}
