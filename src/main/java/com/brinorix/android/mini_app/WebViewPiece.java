/*
 * GUI piece that hosts a mini app's web view with an optional title bar and a close button. layout
 * picks one of three layouts from the Info orientation. onCreateView then looks the views up by
 * id, and the other methods rely on that having run. onShown sets the title bar's visibility and
 * the app name, and wires close to remove the piece. Back presses step through the web history
 * first, and oonPageFinished later replaces the title with the page title.
 */
package com.brinorix.android.mini_app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.density_util.DensityUtil;
import com.brinorix.android.web_view.WebView;
import com.brinorix.android.web_view.WebViewWrapper;

class WebViewPiece extends GuiPiece {
    private WebViewWrapper webView;
    private final Info info;
    private View titleContainer;
    private TextView title;
    private View close;

    public WebViewPiece(Info info) {
        this.info = info;

    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        webView = (WebViewWrapper) findViewById(R.id.web_view);
        titleContainer = findViewById(R.id.title_container);
        title = (TextView) findViewById(R.id.title);
        close = findViewById(R.id.close);
    }

    @Override
    public int layout() {
        // Landscape and Portrait get their own layouts; LandscapePortrait and any other value fall
        // back to the generic layout.
        switch (info.getOrientation()) {
            case Landscape:
                return R.layout.mini_app_web_view_land;
            case Portrait:
                return R.layout.mini_app_web_view_port;
            case LandscapePortrait:
            default:
                return R.layout.mini_app_web_view;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        DensityUtil.getInstance().update(getContext());
        if (info != null) {
            titleContainer.setVisibility(info.isShowTitle() ? View.VISIBLE : View.GONE);
        }
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        }
        if (title != null) {
            title.setText(info.getName());
        }
    }

    @Override
    public boolean back() {
        // Always reports false; the back handling in this class lives in consumeBack.
        return false;
    }

    public WebViewWrapper getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        // Requires onCreateView to have run, since webView is assigned only there.
        webView.loadUrl(url);
    }

    public void loadFile(String path) {
        webView.loadFile(path);
    }

    @Override
    public boolean consumeBack() {
        // Returns true only when the web view steps back in its history: after going from page A
        // to B, a back press returns to A and is consumed. On the first page it returns false,
        // leaving the back press to the owner.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Overwrites the app name set in onShown with the loaded page's title.
     */
    public void oonPageFinished(WebView view, String url) {
        if (title != null) {
            title.setText(view.getTitle());
        }
    }
}
