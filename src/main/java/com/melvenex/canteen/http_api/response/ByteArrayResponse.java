package com.melvenex.canteen.http_api.response;

/**
 * 1. 提供的结果有两个参数(byte[], status code)
 * 2. byte[]： 响应报文实体
 * 3. status code： 响应报文状态码
 */
@Deprecated
public class ByteArrayResponse extends com.melvenex.canteen.http.response.ByteArrayResponse {
}
