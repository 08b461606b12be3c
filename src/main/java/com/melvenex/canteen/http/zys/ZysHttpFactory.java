/*
 * Creates a BaseHttp through the parent factory by client name, defaulting to "OkHttp". It then
 * merges a config that marks the Authorization header, the password and token parameters, and the
 * jwtToken response field as sensitive.
 */
package com.melvenex.canteen.http.zys;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.http.all.HttpFactory;

public class ZysHttpFactory extends HttpFactory {

    public static BaseHttp create() {
        return create("OkHttp");
    }

    public static BaseHttp create(String clientName) {
        BaseHttp result = HttpFactory.create(clientName);
        result.mergeConfig(HttpRequestConfig.create()
                .sensitiveHeader("Authorization")
                .sensitiveParam("password")
                .sensitiveParam("token")
                .sensitiveResponse("jwtToken")
                .build()
        );
        return result;
    }
}
