/*
 * Holds the unprocessed result of a transport call: the status, response headers, the body as an
 * InputStream, and what was actually sent. Like HttpResponse, it keeps an error list that splits
 * entries on CRLF. Here the list is created eagerly, and there is no decoding step.
 */
package com.brinorix.android.http.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RawHttpResponse {

    /**
     * HttpResponse.NOT_REQUEST (-1) means no status has been received.
     */
    public int httpCode = HttpResponse.NOT_REQUEST;
    public InputStream inputStream;
    public Map<String, String> headers;
    /**
     * 请求开始发送的时间
     */
    public Date finalRequestDate;
    /**
     * 最终真实的请求头
     */
    public Map<String, String> finalRequestHeaders;
    /**
     * 最终真实发送出去的总字节数
     */
    public long finalRequestLength;

    /**
     * Created up front, so getErrors never sees a null list.
     */
    private final List<String> errors = new ArrayList<String>();

    /**
     * 追加异常
     */
    public void error(String err) {
        if (err != null && err.length() > 0) {
            // Same rule as HttpResponse.error: a null or empty input adds nothing, and only CRLF
            // splits entries.
            String[] errItems = err.split("\\r\\n");
            errors.addAll(Arrays.asList(errItems));
        }
    }

    /**
     * 获得异常列表
     */
    public List<String> getErrors() {
        // The returned view is read-only but live, so later errors appear in it.
        return Collections.unmodifiableList(errors);
    }
}
