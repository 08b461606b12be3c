/*
 * Engine-neutral view of a page's resource request: target URI, headers and HTTP method.
 */
package com.brinorix.android.web_view;

import android.net.Uri;

import java.util.Map;

public abstract class WebResourceRequest {
    public abstract Uri getUrl();

    public abstract Map<String, String> getRequestHeaders();

    public abstract String getMethod();
}
