/*
 * Declares the network entry point: posting a built request or a URL with parameters for a string
 * response, reading a URL's raw bytes or a bitmap, a network-connected callback, and cancelling by
 * group tag.
 */
package com.melvenex.canteen.http_api;

import com.melvenex.canteen.http_api.request.HttpRequest;
import com.melvenex.canteen.http_api.response.BitmapResponse;
import com.melvenex.canteen.http_api.response.ByteArrayResponse;
import com.melvenex.canteen.http_api.response.StringResponse;

import java.util.Map;

/**
 * general http api
 * 网络请求的入口工具类
 * 1. 用于提交请求，获得响应结构体
 * 2. 读取网络文件字节，比如下载头像，比如获取小图
 */
@Deprecated
public interface HttpTool {


    void setBaseUrl(String baseUrl);

    StringResponse post(HttpRequest request);

    /**
     * Overload that takes a URL and a parameter map instead of a built HttpRequest.
     */
    StringResponse post(String url, Map<String, String> params);

    /**
     * 用于请求文件流，比如：下载头像图片或者其它音频，或者大图等
     * @param url
     * @return
     */
    ByteArrayResponse readBytes(String url);

    BitmapResponse downloadImage(String url);

    void onNetworkConnect();

    void cancel(String groupTag);
}
