/*
 * Asks the server for a file's size with a HEAD request tagged with the device serial and a task
 * flag, and turns the reply into a result object. A 200 with a parseable Content-Length header
 * yields success and the length; any other status, or a missing or malformed header, yields
 * failure with a message carrying the status and either the header value or the response errors.
 */
package com.brinorix.android.http.download_file.get_file_length;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.util.SnUtil;
import com.brinorix.android.log.singleton.Logs;

public class GetFileLengthGateway {

    public GetFileLengthRespone getLength(DownloadEntity downloadEntity) {
        Logs.get().i("ContentValues"+downloadEntity.getUrl()+"  获取下载任务 网络文件长度 ");
        String contentLength = "Content-Length";
        HttpTools httpTools = HttpTools.getInstance();
        HttpRequest httpRequest = HttpRequest.create()
                .url(downloadEntity.getUrl())
                .httpMethod(HttpMethod.HEAD)
                .param("deviceSn", SnUtil.getSnNumber(Activities.getInstance().getContext()))
                .param("taskFlag", "getFileLength")
                .build();
        HttpRequestConfig httpRequestConfig = HttpRequestConfig.create()
                .timeout(10 * 1000l)
                .log(false)
                .connectTimeout(10 * 1000l)
                .build();
        ByteArrayResponse httpResponse =  httpTools.getBytes(httpRequest, httpRequestConfig);

        GetFileLengthRespone respone = new GetFileLengthRespone();

        // Only 200 is accepted here, unlike the slice download, which needs 206.
        if (httpResponse.httpCode == 200) {
            //请求成功
            String length = "";

            try {
                // If the header is absent, parseLong receives null and throws
                // NumberFormatException, which the catch reports as a failure.
                length = httpResponse.headers.get(contentLength);
                // Success is set before parsing so the catch can clear it; the flag stays true
                // only when the length parsed.
                respone.setSuccess(true);
                // Long.parseLong accepts lengths of 2^31 bytes or more.
                respone.setLength(Long.parseLong(length));
            } catch (Exception e) {
                respone.setSuccess(false);
                respone.setErrorMsg("获取文件长度失败" + "===length："+ httpResponse.headers.get(contentLength) + "，httpCode：" + httpResponse.httpCode);
            }

        } else {
            //请求失败
            respone.setSuccess(false);
            // Non-200 replies, including 206 and redirects, report the status and error list for
            // the use case to retry.
            respone.setErrorMsg("获取文件长度失败" + "===httpCode：" + httpResponse.httpCode + "，errMsg：" + httpResponse.getErrors().toString());
        }
        return respone;
    }
}
