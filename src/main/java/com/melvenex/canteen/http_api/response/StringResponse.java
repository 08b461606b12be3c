package com.melvenex.canteen.http_api.response;

/**
 * 1. 提供的结果有两个参数(String, status code)
 * 2. String类型： 响应报文实体
 * 3. status code： 响应报文状态码
 */
@Deprecated
public class StringResponse extends com.melvenex.canteen.http.response.StringResponse {

}
