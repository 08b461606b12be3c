/*
 * Sits between a WebView and the caller's client, forwarding every callback to the current
 * delegate, except that request interception first tries to serve local assets. When the view was
 * loaded from a file or raw data and the request is file or scheme-less, a path ending in a known
 * extension is opened under the view's root folder and returned with a fixed MIME type. Anything
 * else, or any failure while opening, falls through to the delegate.
 */
package com.brinorix.android.web_view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class WebViewClientProxy extends WebViewClient {
    public WebViewClient getClient() {
        return this.client;
    }

    public void setClient(WebViewClient client) {
        // A null argument keeps the current delegate, so the field never becomes null.
        if (client != null)
            this.client = client;
    }

    /**
     * Starts as a stub so forwarding works before any client is set.
     */
    private WebViewClient client = new StubWebViewClient();

    /**
     * Confines path to rootDir: both are canonicalized, resolving dot segments, and the result
     * must begin with the root plus a separator. With root /data/app, /css/a.css resolves to
     * /data/app/css/a.css and passes, while ../x resolving to /data/x throws
     * FileNotFoundException.
     */
    private static File resolveInRoot(String rootDir, String path) throws IOException {
        String base = new File(rootDir, "").getCanonicalPath();
        // The trailing separator stops a sibling such as /data/appx from matching the prefix
        // /data/app.
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        File file = new File(rootDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(base))
            throw new FileNotFoundException(path);
        return file;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.client.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return this.client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult r) {
        return this.client.onJsAlert(view, url, message, r);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult r) {
        return this.client.onJsPrompt(view, url, message, defaultValue, r);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult r) {
        return this.client.onJsConfirm(view, url, message, r);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (view != null) {
            // Scheme-less requests count as local too; views loaded with loadUrl are never
            // intercepted here.
            if (request != null && request.getUrl() != null &&
                    (request.getUrl().getScheme() == null || request.getUrl().getScheme().contentEquals("file"))
                    && (view.getMode() == Mode.File || view.getMode() == Mode.Data)) {
                String rootDir = view.getRootDir();
                if (rootDir != null) {
                    // Only the URI path is used, so a query or fragment does not change the file
                    // looked up.
                    String path = request.getUrl().getPath();
                    if (path != null && path.length() > 0) {
                        // Extensions are matched case-sensitively, so names like A.CSS or B.JPG
                        // fall through to the delegate.
                        if (path.endsWith(".css")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("text/css", "UTF-8", fin);
                            } catch (Exception e) {
                                // A missing file, or one resolving outside the root, is logged and
                                // the request goes on to the delegate below.
                                e.printStackTrace();
                            }
                        } else if (path.endsWith(".js")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("text/javascript", "UTF-8", fin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("image/jpeg", "UTF-8", fin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (path.endsWith(".png")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("image/png", "UTF-8", fin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (path.endsWith(".gif")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("image/gif", "UTF-8", fin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (path.endsWith(".ico")) {
                            try {
                                InputStream fin = new FileInputStream(resolveInRoot(rootDir, path));
                                return new WebResourceResponse("image/vnd.microsoft.icon", "UTF-8", fin);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Reached by every request not served locally, including failed opens.
        return this.client.shouldInterceptRequest(view, request);
    }
}
