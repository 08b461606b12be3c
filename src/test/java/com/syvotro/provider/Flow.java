package com.syvotro.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.widget.EditText;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.save.Save;
import com.brinorix.android.web_view_webkit.WebkitWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotro.stub_server.StubServer;
import com.syvotro.stub_server.StubServerInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's flow as a user walks it, for the tests: the stub company server in this process, the
 * consent, the company search and the web app.
 */
public final class Flow {

    private Flow() {
    }

    /**
     * Starts the stub company server on a free port of 127.0.0.1 and points the code's hosts at it.
     */
    public static StubServer server() throws IOException {
        StubServer server = StubServer.start(0, new File(StubServer.DEFAULT_DATA_DIR));
        System.setProperty(StubServerInterceptor.PROPERTY, server.getAddress());
        return server;
    }

    /**
     * Forgets what the flow keeps in this process (the consent, the company, the saved address and
     * the mini apps), as a new install would, so that the next test starts afresh.
     */
    public static void forget() {
        Save.getInstance().clear();
        Save.getInstance().clear("Company");
        for (String app : new ArrayList<>(MiniAppManager.getInstance().getMiniApps().keySet())) {
            MiniAppManager.getInstance().stop(app);
        }
        Start.stop();
    }

    /**
     * Starts the program, ticks the box and agrees to the terms; returns the content view.
     */
    public static View agree() {
        return agree(Start.launch().get());
    }

    /**
     * Ticks the box of the started program's consent and agrees; returns the content view.
     */
    public static View agree(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        root.findViewById(com.brinorix.android.privacy.R.id.privacy_policy_check).performClick();
        Start.click(root, "同意");
        return root;
    }

    /**
     * Types the code into the company search.
     */
    public static void type(View root, String code) {
        ((EditText) root.findViewById(com.brinorix.android.company.R.id.et_company_code)).setText(code);
        Start.settle();
    }

    /**
     * Agrees, searches the code and selects the company, which opens its web app.
     */
    public static View reachWebApp(String code) {
        View root = agree();
        type(root, code);
        Start.click(root, "选择");
        return root;
    }

    /**
     * The platform web view of the mini app now shown.
     */
    public static android.webkit.WebView webView() {
        MiniApp app = MiniAppManager.getInstance().getCurrentMiniApp();
        return ((WebkitWebView) app.getMainWebView().getWebView()).getWebView();
    }

    /**
     * The page calls a plugin as its bridge does, asynchronously: it loads a yftechapp:// URL,
     * which the web view's client is asked about in the request form, as a web view of API 24 and
     * up asks. True when the call was taken.
     */
    public static boolean call(android.webkit.WebView view, String plugin, String method, String params) {
        return load(view, url(plugin, method, params, "cb1"));
    }

    /**
     * The page loads an address, and the web view's client is asked about it in the request
     * form. True when the client takes it, false when it is left to the web view.
     */
    public static boolean load(android.webkit.WebView view, String address) {
        Uri url = Uri.parse(address);
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        Start.settle();
        return taken;
    }

    /**
     * The answer the page's callback (cb1) gets, read from the last script run in the web view.
     */
    public static JsonObject answer(android.webkit.WebView view) {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String call = "[\"yftechapp_obj_callbacks\"][\"cb1\"](";
        int start = script.lastIndexOf(call) + call.length();
        return JsonParser.parseString(script.substring(start, script.indexOf("); \n", start))).getAsJsonObject();
    }

    /**
     * The page calls a plugin synchronously, by prompt(); returns what the prompt answers, or null
     * while it has no answer.
     */
    public static String prompt(android.webkit.WebView view, String plugin, String method, String params) {
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(done -> answer[0] = ((JsPromptResult) done).getStringResult());
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), url(plugin, method, params, null), "", result);
        Start.settle();
        return answer[0];
    }

    private static String url(String plugin, String method, String params, String callbackId) {
        JsonObject call = new JsonObject();
        call.addProperty("pluginName", plugin);
        call.addProperty("methodName", method);
        if (params != null) {
            call.add("jsonParams", JsonParser.parseString(params));
        }
        if (callbackId != null) {
            call.addProperty("jsCallbackId", callbackId);
        }
        try {
            return "yftechapp://" + URLEncoder.encode(call.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
