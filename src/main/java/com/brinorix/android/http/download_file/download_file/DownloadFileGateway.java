/*
 * Fetches one slice of a remote file with a ranged GET request tagged with the device serial and a
 * task flag, and returns the raw response for the caller to validate.
 */
package com.brinorix.android.http.download_file.download_file;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.util.SnUtil;

public class DownloadFileGateway {
    /**
     * Slice size in bytes: 512 × 1024 = 524288 per request.
     */
    private static final long once = 512l * 1024l;

    public ByteArrayResponse download(DownloadEntity downloadEntity, long downloadLength, long length) {
        HttpTools httpTools = HttpTools.getInstance();
        HttpRequest httpRequest = HttpRequest.create()
                .url(downloadEntity.getUrl())
                .httpMethod(HttpMethod.GET)
                .header("range", "bytes=" + downloadLength + "-" + Math.min(downloadLength + once - 1, length - 1))
                .param("deviceSn", SnUtil.getSnNumber(Activities.getInstance().getContext()))
                .param("taskFlag", "downloadFile")
                .build();
        HttpRequestConfig httpRequestConfig = HttpRequestConfig.create()
                .timeout(10 * 1000l)
                .log(false)
                .connectTimeout(10 * 1000l)
                .build();
        return httpTools.getBytes(httpRequest, httpRequestConfig);
    }
}
