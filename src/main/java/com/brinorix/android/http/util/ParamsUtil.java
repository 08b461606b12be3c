package com.brinorix.android.http.util;

import com.brinorix.android.http.request.params.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class ParamsUtil {
    private ParamsUtil() {
    }

    /**
     * Joins the params into a URL query, each key and value URL-encoded as UTF-8: {page=1,
     * name=a b} gives "page=1&name=a+b". A null key or value is left out.
     */
    public static String join(Map<String, Param> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Param> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null || entry.getValue().asParam() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue().asParam()));
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
