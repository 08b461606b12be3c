package com.syvotro.provider;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.save.Save;
import com.brinorix.android.web_view_webkit.WebkitWebView;
import com.syvotro.stub_server.StubServer;
import com.syvotro.stub_server.StubServerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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
}
