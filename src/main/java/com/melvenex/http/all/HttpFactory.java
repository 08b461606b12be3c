/*
 * Maps a tool-name string to a concrete BaseHttp implementation and passes the optional global
 * request config straight to that implementation's constructor.
 */
package com.melvenex.http.all;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http_client_api23.HttpClientApi23Util;
import com.melvenex.canteen.http_url_connection.HttpUrlConnectionUtil;
import com.melvenex.canteen.okhttp.OkHttp;

public class HttpFactory {

    /**
     * @param name 工具类型: "OkHttp", "HttpClient", "HttpClientApi23", "HttpUrlConnection"
     * @return 网络请求工具对象, 默认为 OkHttp
     */
    public static BaseHttp create(String name) {
        // Delegates with a null global config, which reaches the chosen implementation's
        // constructor unchanged.
        return create(name, null);
    }

    /**
     * @param name         工具类型: "OkHttp", "HttpClient", "HttpClientApi23", "HttpUrlConnection"
     * @param globalConfig 全局配置
     * @return 网络请求工具对象, 默认为 OkHttp
     */
    public static BaseHttp create(String name, HttpRequestConfig globalConfig) {
        BaseHttp baseHttpUtil;

        // A null name falls back to "OkHttp" here because a switch on a null String would throw
        // NullPointerException.
        if (name == null) {
            name = "OkHttp";
        }

        switch (name) {
            case "HttpUrlConnection":
                baseHttpUtil = new HttpUrlConnectionUtil(globalConfig);
                break;
            case "HttpClientApi23":
            // "HttpClient" and "HttpClientApi23" both yield HttpClientApi23Util, and any
            // unrecognized name, such as "foo", falls through default to OkHttp.
            case "HttpClient":
                baseHttpUtil = new HttpClientApi23Util(globalConfig);
                break;
            case "OkHttp":
            default:
                baseHttpUtil = new OkHttp(globalConfig);
                break;
        }

        return baseHttpUtil;
    }

}
