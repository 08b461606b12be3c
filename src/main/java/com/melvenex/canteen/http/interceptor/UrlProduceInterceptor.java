/*
 * Interceptor that, for GET and DELETE requests, joins the request's params into a query string
 * and appends it to the URL; requests with other methods pass through unchanged.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.util.ParamsUtil;

/**
 * 将 request 中用于临时保存参数的Map中的内容填充到 URL 上。
 */
public class UrlProduceInterceptor implements Interceptor {
    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        // 只有 GET和DELETE 支持将参数放在url上
        if (request.getMethod() == HttpMethod.GET || request.getMethod() == HttpMethod.DELETE ){
            // A null or empty params map leaves the URL unchanged.
            if (request.getParams() != null && request.getParams().size() > 0){
                String paramStr = ParamsUtil.join(request.getParams());

                // An empty joined string also skips the rebuild, so no bare '?' is added.
                if (paramStr.length() > 0){
                    String url = request.getUrl();
                    // '?' is added only when absent; otherwise '&' separates paramStr from
                    // the existing query. For example, /list with a=1 gives /list?a=1.
                    if (!url.contains("?")){
                        url += "?";
                    } else if (!url.endsWith("?") && !url.endsWith("&")){
                        // Reached only when a query exists and ends in neither '?' nor '&', e.g.
                        // /list?a=1 with b=2 gives /list?a=1&b=2, while /list? gives /list?b=2.
                        url += "&";
                    }
                    url += paramStr;

                    request = request.newBuilder().url(url).build();
                }
            }
        }

        return executor.execute(request,config);
    }
}
