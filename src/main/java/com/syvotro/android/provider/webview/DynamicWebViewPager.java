/*
 * Hosts a web page in a pager and bridges its JavaScript to named Java callbacks. onCreateView
 * configures the WebView, injects the JsUtil bridge functions and loads the url.
 * HybridAppWebViewClient is given this pager as its WebViewListener, the interface through which
 * page finishes, bridge calls and HTTP errors arrive here. onCallJavaFunction looks each name up
 * in the functions map filled through Builder, and executeFunction sends a JSON object the other
 * way. The isLoaded and isJsInteractionComplete flags, shared by onPageFinished and
 * onCallJavaFunction, decide when "jsInteractionFailed" is dispatched.
 */
package com.syvotro.android.provider.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.provider.R;
import com.melvenex.canteen.activity.singleton.Activities;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicWebViewPager extends GuiPiece implements WebViewListener {
    private final String url;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Callbacks keyed by the function name the page passes to the bridge; Builder.build replaces
     * this map with its own.
     */
    private Map<String, WebViewFuction> functions = new HashMap<>();
    /**
     * Set by the first onPageFinished; a later finish before goNative counts as a failed
     * interaction.
     */
    private boolean isLoaded;
    /**
     * Set once the page calls goNative and never reset, so later page finishes only re-inject the
     * bridge.
     */
    private boolean isJsInteractionComplete;

    private String webViewType;

    public DynamicWebViewPager(String url) {
        this.url = url;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        mProgressBar = view.findViewById(R.id.progressBar);
        mWebView = view.findViewById(R.id.WV_Id);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge is injected here and again in onPageFinished, since functions defined through
        // a javascript: URL belong to the current document and are gone after navigation.
        JsUtil.insertJsBridgeMethods(mWebView);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Together with the clearCache call above, each visit fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is on only when the app carries the debuggable
            // flag.
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.setWebViewClient(new HybridAppWebViewClient(this));
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.loadUrl(url);


        // The window resizes for the keyboard while this pager is shown; onDestroy restores
        // adjust-pan.
        Activities.getInstance().getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        JsUtil.insertJsBridgeMethods(mWebView);
        // Example: the first page finishes and sets isLoaded; if the page then navigates or
        // reloads without calling goNative, the next finish dispatches "jsInteractionFailed" to
        // whatever callback is registered under that name.
        if (isLoaded && !isJsInteractionComplete) {
            //已经加载，且未js交互完成，显示交互问题
            onCallJavaFunction("jsInteractionFailed", null);
        } else if (!isLoaded) {
            isLoaded = true;
            //延迟500ms
            Handler handler = new Handler(Looper.getMainLooper());
            // A second injection runs on the main thread 500 ms after the first finish.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsUtil.insertJsBridgeMethods(mWebView);
                }
            }, 500);
        }
    }

    @Override
    public void onCallJavaFunction(String functionName, String args) {
        // goNative marks the bridge as working and is still dispatched to the map like any other
        // name.
        if ("goNative".equals(functionName)) {
            isJsInteractionComplete = true;
        }
        // Names with no registered callback, including the internal "404" and
        // "jsInteractionFailed", are ignored; args reach the callback as the raw string, or null
        // for the internal calls.
        WebViewFuction fuction = functions.get(functionName);
        if (fuction != null) {
            fuction.onFuctionCalled(this, args);
        }

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only a 404 is reported, and only on API 21 and later, through the same dispatch under
        // the name "404".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && errorResponse.getStatusCode() == 404) {
            onCallJavaFunction("404", null);
        }
    }

    /**
     * Serialises args into one JSON object passed as a single quoted string argument, e.g.
     * {"id":"7"} becomes name('{"id":"7"}'); the bridge is re-injected before the call.
     */
    public void executeFunction(String functionName, Map<String, String> args) {
        JsUtil.insertJsBridgeMethods(mWebView);
        JSONObject jsonObj = new JSONObject();
        try {
            Set<Map.Entry<String, String>> entrySet = args.entrySet();
            for(Map.Entry<String, String> entry : entrySet) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsUtil.executeJsFunction(mWebView, functionName, jsonObj.toString());
    }

    @Override
    public boolean consumeBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            remove();
        }
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_dynamic_webview;
    }


    @Override
    public void onDestroy() {
        // The WebView is destroyed and nulled, so later consumeBack calls fall through to
        // remove().
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }

        Activities.getInstance().getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onDestroy();
    }

    /**
     * build hands its own functions map to the pager without copying, so later function() calls on
     * the same builder still change the built pager's callbacks.
     */
    public static class Builder {
        private final String url;
        private final Map<String, WebViewFuction> functions = new HashMap<>();
        private String webViewType;

        public Builder(String url) {
            this.url = url;
        }

        public Builder functions(Map<String, WebViewFuction> functions) {
            this.functions.putAll(functions);
            return this;
        }

        /**
         * A repeated name replaces the earlier callback.
         */
        public Builder function(String functionName, WebViewFuction function) {
            functions.put(functionName, function);
            return this;
        }


        public Builder webViewType(String webViewType){
            this.webViewType=webViewType;
            return this;
        }

        public DynamicWebViewPager build() {
            DynamicWebViewPager request = new DynamicWebViewPager(url);
            request.functions = functions;
            request.webViewType =webViewType;
            return request;
        }
    }

    /**
     * Progress bar is hidden at 100 and shown and updated for any lower value.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE); //开始加载网页时显示进度条
                }
                mProgressBar.setProgress(newProgress); //设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
        //获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


}
