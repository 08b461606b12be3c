/*
 * Receives the string result of a script evaluated in a WebView.
 */
package com.brinorix.android.web_view;

public interface ValueCallback {
    void onReceiveValue(String value);
}
