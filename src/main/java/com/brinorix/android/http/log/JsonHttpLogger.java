/*
 * Builds a JSON record of an HTTP exchange with Gson and returns it pretty-printed, and HttpLogger
 * splits that text into log lines. The response overload records URLs, method, the headers and
 * length stored on the response for the request, dates, params, parts, body, duration, status,
 * response headers and length, an optional body and errors. The request overload covers only the
 * request side. Values of headers, params and response keys named in the config's sensitive lists
 * are replaced with HIDDEN_INFO. Both overloads return null unless console or database logging is
 * enabled.
 */
package com.brinorix.android.http.log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.request.body.HttpBody;
import com.brinorix.android.http.request.params.Param;
import com.brinorix.android.http.request.parts.HttpPart;
import com.brinorix.android.http.response.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JsonHttpLogger {
    private static final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every use goes through
     * formatDate, which locks on this instance.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STR, Locale.CHINA);
    /**
     * Written in place of the value of any sensitive header, param or response key.
     */
    public static final String HIDDEN_INFO = "****";

    private final Gson gson;
    private static JsonHttpLogger instance;

    private JsonHttpLogger() {
        // Pretty printing spreads the output over lines that HttpLogger logs one by one, and
        // disabling HTML escaping keeps characters such as < and & readable instead of turning
        // them into unicode escapes.
        gson = new GsonBuilder()
                .setLenient()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
    }

    public static JsonHttpLogger getInstance() {
        synchronized (JsonHttpLogger.class) {
            if(instance == null) {
                instance = new JsonHttpLogger();
            }
        }
        return instance;
    }

    public <K> String write(HttpResponse<K> httpResponse, HttpRequestConfig config) {
        if(config != null && (config.isLog() || config.isDatabaseLog())) {
            // The request is read from the response, so httpResponse must not be null here.
            HttpRequest httpRequest = httpResponse.request;
            JsonObject object = new JsonObject();
            object.addProperty("ORIGIN_URL"                 , httpRequest.getOriginUrl());
            object.addProperty("URL"                        , httpRequest.getUrl());
            object.addProperty("HTTP_METHOD"                , httpRequest.getMethod().toString());
            // Uses the headers and length stored on the response for the request, not
            // httpRequest.getHeaders().
            object.add("REQUEST_HEADER"                     , headers(config, httpResponse.finalRequestHeaders));
            // For example, 1536 bytes becomes "1.5 kB".
            object.addProperty("REQUEST_LENGTH"             , humanReadableByteCount(httpResponse.finalRequestLength, true));
            if(httpRequest.getDate() != null)
                object.addProperty("CREATE_TIME"            , formatDate(httpRequest.getDate()));
            if(httpResponse.finalRequestDate != null)
                object.addProperty("REQUEST_TIME"           , formatDate(httpResponse.finalRequestDate));
            object.add("PARAMS"                             , params(config, httpRequest.getParams()));
            object.add("PARTS"                              , parts(httpRequest.getParts()));
            object.add("REQUEST_BODY"                       , body(httpRequest.getBody()));
            object.addProperty("DURATION"                   , httpResponse.duration + "ms");
            object.addProperty("HTTP_CODE"                  , String.valueOf(httpResponse.httpCode));
            object.add("RESPONSE_HEADER"                    , headers(config, httpResponse.headers));
            object.addProperty("RESPONSE_LENGTH"            , humanReadableByteCount(httpResponse.contentLength, true));
            if(httpResponse.date != null)
                object.addProperty("RESPONSE_TIME"          , formatDate(httpResponse.date));
            // A positive maximum length logs the body as a cut-down string; otherwise it is nested
            // as a full JSON object.
            if(config.getPrintContent()) {
                if (config.getMaxResponseLength() != null && config.getMaxResponseLength() > 0) {
                    object.addProperty("RESPONSE_BODY"      , strResponse(config, httpResponse));
                } else {
                    object.add("RESPONSE_BODY"              , response(config, httpResponse));
                }
            }
            object.add("ERROR"                              , error(httpResponse.getErrors()));
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * Request-only record: its headers come from the request itself, and there are no duration,
     * status or response fields.
     */
    public String write(HttpRequest httpRequest, HttpRequestConfig config) {
        if(config != null && (config.isLog() || config.isDatabaseLog())) {
            JsonObject object = new JsonObject();
            object.addProperty("ORIGIN_URL"                 , httpRequest.getOriginUrl());
            object.addProperty("URL"                        , httpRequest.getUrl());
            object.addProperty("HTTP_METHOD"                , httpRequest.getMethod().toString());
            object.add("REQUEST_HEADER"                     , headers(config, httpRequest.getHeaders()));
            if(httpRequest.getDate() != null)
                object.addProperty("CREATE_TIME"            , formatDate(httpRequest.getDate()));
            object.add("PARAMS"                             , params(config, httpRequest.getParams()));
            object.add("PARTS"                              , parts(httpRequest.getParts()));
            object.add("REQUEST_BODY"                       , body(httpRequest.getBody()));
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * Accepts anything DateFormat.format accepts, such as a Date.
     */
    private static String formatDate(Object date) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }

    /**
     * Returns an empty object when there is no body, so REQUEST_BODY is always present.
     */
    private JsonObject body(HttpBody body) {
        JsonObject object = new JsonObject();
        return body != null ? body.toJsonObject() : object;
    }


    /**
     * Returns an empty object for a null response. The sensitive list must not be null because its
     * size is read.
     */
    public <K> JsonObject response(HttpRequestConfig config, HttpResponse<K> response) {
        JsonObject object = new JsonObject();
        List<String> sensitiveResponse = config.getSensitiveResponse();
        if(response != null) {
            object = response.toJson();
            if (sensitiveResponse.size() > 0) {
                object = (JsonObject) censorResponse(sensitiveResponse, object);
            }
        }
        return object;
    }

    /**
     * Uses compact toString output rather than pretty printing, then cuts it to the limit. For
     * example, with a limit of 100, a 250-character JSON keeps its first 100 characters and may no
     * longer be valid JSON.
     */
    public <K> String strResponse(HttpRequestConfig config, HttpResponse<K> response) {
        List<String> sensitiveResponse = config.getSensitiveResponse();
        String resStr = "";
        if(response != null) {
            JsonObject object = response.toJson();
            if (sensitiveResponse.size() > 0) {
                object = (JsonObject) censorResponse(sensitiveResponse, object);
            }
            resStr = object.toString();
            if(resStr.length() > config.getMaxResponseLength())
                resStr = resStr.substring(0, config.getMaxResponseLength());
        }
        return resStr;
    }

    /**
     * Copies objects and arrays recursively and replaces the whole value of any key in sens, at
     * any depth, with HIDDEN_INFO, even when that value is an object. For example,
     * {"user":{"token":"abc"}} with sens ["token"] becomes {"user":{"token":"****"}}. Primitives
     * and JSON null are returned as the same instance.
     */
    private JsonElement censorResponse(List<String> sens, JsonElement element) {
        if(element != null) {
            if (element.isJsonObject()) {
                JsonObject originObject = element.getAsJsonObject();
                JsonObject newObject = new JsonObject();
                Iterator<String> iterator = originObject.keySet().iterator();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // The match is exact and case-sensitive because List.contains uses equals.
                    if (sens.contains(key)) {
                        newObject.addProperty(key, HIDDEN_INFO);
                    } else {
                        newObject.add(key, censorResponse(sens, originObject.get(key)));
                    }
                }
                return newObject;
            } else if (element.isJsonArray()) {
                JsonArray originArray = element.getAsJsonArray();
                JsonArray newArray = new JsonArray();
                for (int i = 0; i < originArray.size(); i++) {
                    newArray.add(censorResponse(sens, originArray.get(i)));
                }
                return newArray;
            }
        }
        return element;
    }


    /**
     * Masks sensitive param names and lets every other Param write itself under its key. It then
     * sorts the keys case-insensitively, so "b", "A", "c" come out as A, b, c.
     */
    private JsonObject params(HttpRequestConfig config, final Map<String, Param> params) {
        JsonObject object = new JsonObject();
        List<String> sensitiveParam = config.getSensitiveParam();
        if(params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Param value = params.get(key);
                if (sensitiveParam.contains(key)) {
                    object.addProperty(key, HIDDEN_INFO);
                } else {
                    value.addToJson(object, key);
                }
            }
        }

        //排序
        List<String> tempKeyList = new ArrayList<>(object.keySet());
        Collections.sort(tempKeyList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        // Gson's JsonObject keeps insertion order, so refilling a new object in sorted order is
        // what makes the output sorted.
        JsonObject newObject = new JsonObject();
        for (String k : tempKeyList) {
            newObject.add(k, object.get(k));
        }
        return newObject;
    }

    /**
     * Adds each part's own JSON form in list order; a null or empty list gives an empty array.
     */
    private JsonArray parts(List<HttpPart> parts) {
        JsonArray array = new JsonArray();
        if(parts != null && parts.size() > 0) {
            for (HttpPart part : parts) {
                array.add(part.toJsonObject());
            }
        }
        return array;
    }

    /**
     * Header names are matched exactly and case-sensitively, so "authorization" is not masked when
     * the list holds "Authorization".
     */
    private JsonObject headers(HttpRequestConfig config, Map<String, String> headers) {
        JsonObject object = new JsonObject();
        List<String> sensitiveHeader = config.getSensitiveHeader();
        if(headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (sensitiveHeader.contains(key)) {
                    object.addProperty(key, HIDDEN_INFO);
                } else {
                    object.addProperty(key, value);
                }
            }
        }
        return object;
    }

    /**
     * errors must not be null; null or empty messages are skipped.
     */
    private JsonArray error(List<String> errors) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < errors.size(); i++) {
            String msg = errors.get(i);
            if(msg != null && msg.length() > 0) {
                array.add(removeNewLineSymbol(msg));
            }
        }
        return array;
    }



    /**
     * With si, the base is 1000. For 1536, exp = (int)(ln 1536 / ln 1000) = (int)1.06 = 1, so the
     * prefix is "k" and the result is 1536 / 1000 = "1.5 kB". Values below the base print as plain
     * bytes, for example "999 B".
     */
    private String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Without si, the prefix gets an "i", as in "KiB" or "MiB".
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format(Locale.CHINA, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    //剔除超出长度的部分
    private String removeExtraLength(String msg, Integer length) {
        // A null or negative length leaves msg unchanged.
        if(length != null && length >= 0 && msg.length() > length) {
            return msg.substring(0, length);
        }
        return msg;
    }

    //剔除进行符并转换城字符
    private String removeNewLineSymbol(String msg) {
        // \r\n pairs are replaced first so that they become "/r/n" rather than leaving a stray \r
        // before "/n". For example, "a\r\nb" becomes "a/r/nb".
        return msg.replaceAll("\\r\\n", "/r/n").replaceAll("\\n", "/n");
    }
}
