/*
 * For GET, HEAD and DELETE, moves the request params into the URL query string using
 * ParamsUtil.join and clears them from the request; other methods, and requests without params,
 * pass through unchanged.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.util.ParamsUtil;

public class UrlProduceInterceptor implements Interceptor {

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        if (httpRequest.getMethod()==HttpMethod.GET || httpRequest.getMethod()==HttpMethod.HEAD || httpRequest.getMethod()==HttpMethod.DELETE) {
            if (httpRequest.getParams()!=null && httpRequest.getParams().size()>0) {
                String paramsString = ParamsUtil.join(httpRequest.getParams());
                if (paramsString.length()>0) {
                    String url = httpRequest.getUrl();
                    // A "?" is added only if the URL has none. If join gives "page=1", /list
                    // becomes /list?page=1, and /list?a=1 becomes /list?a=1&page=1.
                    if (!url.contains("?")) url += "?";
                    else if (!url.endsWith("?") && !url.endsWith("&")) url += "&";
                    url += paramsString;
                    // The params are cleared once they are in the URL, so later stages find them
                    // only in the query string.
                    httpRequest = httpRequest.newBuilder().clearParams().url(url).build();
                }
            }
        }
        return executor.execute(httpRequest, config);
    }

}
