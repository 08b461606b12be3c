/*
 * Turns a permanent image path into one that can be downloaded. A null path stays null, and a URL
 * with a non-empty host is returned unchanged. Any other path is posted as "key" to the signing
 * endpoint, and the response body becomes the result.
 */
package com.brinorix.android.image_loader.get_image_data.gateway.oss_image;

import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.response.StringResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpOssKeyGateway implements OssKeyGateway {
    private static final String API = "/base/api/v1/getSignUrl";

    @Override
    public String getTempImagePath(String permanentImagePath) {
        return (permanentImagePath != null) ? getTempPathFromServer(permanentImagePath) : null;
    }

    private String getTempPathFromServer(String permanentImagePath) {
        try {
            URL url                 = new URL(permanentImagePath);
            String host     = url.getHost();

            if (host != null && host.length() > 0)
                return permanentImagePath;
        } catch (MalformedURLException e) { e.printStackTrace(); }

        Map<String, String> parameters  = new HashMap<>();
        parameters.put("key", permanentImagePath);
        parameters.put("bucketType", "3");

        StringResponse response    = HttpTools.getInstance().post(API, parameters);
        if (response.httpCode == 200) {
            return response.response;
        }
        // A non-200 reply gives an empty string rather than null.
        return "";
    }
}
