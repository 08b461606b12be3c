/*
 * Builds JavaScript snippets and runs them in a WebView through javascript: URLs.
 * insertJsBridgeMethods defines window.openUrl, window.executeJava, which calls openUrl, and
 * window.uexWindow.toast, which calls executeJava; executeJsFunction calls a page function in the
 * other direction.
 */
package com.syvotro.android.provider.webview;

import android.webkit.WebView;

public class JsUtil {
    /**
     * Joins params with commas into one single-quoted argument; backslashes are escaped before
     * quotes so the added escapes are not doubled. Example: params "a'b" and "c" give
     * fn('a\'b,c').
     */
    public static void executeJsFunction(WebView webView, String functionName, String... params) {
        StringBuilder paramBuilder = new StringBuilder();
        int index = 0;
        for (String param : params) {
            if (index > 0) {
                paramBuilder.append(",");
            }
            paramBuilder.append(param);
            index++;
        }
        executeJs(webView, String.format("%s('%s')", functionName, paramBuilder.toString().replace("\\", "\\\\").replace("'", "\\'")));
    }

    public static void insertJsBridgeMethods(WebView webView) {
        insertOpenUrlMethod(webView);
        insertExecuteJavaMethod(webView);
        insertToastMethod(webView);
    }

    private static void insertToastMethod(WebView webView) {
        // Requires the page to define window.uexWindow; the toast reaches Java as
        // executeJava('jsShowToast', ...) with message and duration in a JSON string.
        String js = "window.uexWindow.toast = function(var1,var2,message,duration){executeJava('jsShowToast',\"{\\\"message\\\":\\\"\"+message+\"\\\", \\\"duration\\\":\\\"\"+duration+\"\\\"}\");};";
        executeJs(webView, js);
    }

    private static void insertOpenUrlMethod(WebView webView) {
        // Loading the URL in a briefly attached iframe issues a request the web view client can
        // see without navigating the page itself.
        String js = "window.openUrl = function (src) {   var root = document.documentElement;   " +
                "var iframe = document.createElement(\"IFRAME\");     iframe.setAttribute(\"src\",src);" +
                "       console.log('open url '+src);   root.appendChild(iframe);   iframe.parentNode.removeChild(iframe); };";
        executeJs(webView, js);
    }

    private static void insertExecuteJavaMethod(WebView webView) {
        String js = "window.executeJava = function(functionName, args, successCallback, errorCallback) {" +
                " var url = \"js2android://\";" +
                " var callInfo = {};" +
                " callInfo.functionName = functionName;" +
                " if (successCallback) {" +
                "   callInfo.successCallback = successCallback;" +
                " }" +
                " if (errorCallback) {" +
                "   callInfo.errorCallback = errorCallback;" +
                " }" +
                " if (args) {" +
                "   callInfo.args = args;" +
                " }" +
                " url += encodeURIComponent(JSON.stringify(callInfo));" +

                " window.openUrl(url);" +
                "};";
        executeJs(webView, js);

    }

    public static void executeJs(WebView webView, String javascript) {
        try {
            // The script is wrapped in a block, and any exception from loadUrl is discarded.
            webView.loadUrl("javascript:{" + javascript + "}");
        } catch (Exception e) {

        }
    }
}
