/*
 * Runs script strings in a WebView and defines properties on a script object only when they are
 * absent, so repeated injection on later page loads keeps earlier values. runJs sends each script
 * through evaluateJavascript, and the result is only printed, never returned to the caller.
 */
package com.brinorix.android.js_plugin_manager;

import com.brinorix.android.web_view.ValueCallback;
import com.brinorix.android.web_view.WebView;

class JsUtil {
    /**
     * Builds `if (target defined && target.name undefined) { target.name = value; }`. The value is
     * pasted in as raw script source: "{}" gives an object, while a string value would need its
     * own quotes. Nothing runs if webView, name or value is null.
     */
    public static void addObjectToTargetOnlyOnce(WebView webView, String target, String name, String value){
        if(webView!=null && value!=null && name!=null){
            String js = "if((typeof "+target+" != 'undefined') \n" +
                    " && (typeof "+target+"."+name+" === 'undefined')) \n" +
                    "{  \n" +
                    "  "+target+"."+name+"="+value+"; \n" +
                    "} \n";
            runJs(webView, js);
        }
    }

    public static void addObjectToWindowOnlyOnce(WebView webView, String name, String value){
        addObjectToTargetOnlyOnce(webView, "window", name, value);
    }

    public static void runJs(WebView webView, String js){
        if(webView!=null && js!=null && js.length() > 0){
            // Only scripts shorter than 1024 characters are printed, which keeps the long plugin
            // proxy scripts out of the log.
            if (js.length() < 1024)
                System.out.println("execute js :\n"+js);
            webView.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(String value) {
                    System.out.println("result is :" + value);
                }
            });
        }
    }
}
