/*
 * Base for log writers. The two write methods gather request and response details into an ordered
 * list of KeyValue entries, mask headers, params and response fields through a Desensitizer built
 * from the config, and pass the list to writeKeyValues, which each subclass renders. Nothing is
 * written unless config.isLog() is true. The response variant adds timing, lengths, the formatted
 * body and errors; the request variant covers only what is known before sending.
 */
package com.melvenex.canteen.http.log;

import com.melvenex.canteen.http.log.format.ResponseFormatter;
import com.melvenex.canteen.http.request.HttpPart;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.HttpResponse;
import com.melvenex.canteen.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class HttpLogger {

    /** 格式化输出的时间的格式 */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Sink that subclasses write the rendered entries to.
     */
    protected Logger logger;

    public HttpLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * 写入响应信息
     */
    public <K> void write(HttpResponse<K> httpResponse, ResponseFormatter<K> responseFormatter, HttpRequestConfig config) {

        // isLog() is a Boolean, so null counts as disabled.
        if (config != null && config.isLog() != null && config.isLog()){

            //正在使用的请求模型
            HttpRequest request = httpResponse.request;

            // A new Desensitizer is built on each call, so changes to the config's label lists
            // apply to the next entry.
            Desensitizer desensitizer = getDesensitizer(config);

            List<KeyValue> logs = new ArrayList<>();
            // 请求三要素
            logs.add(new KeyValue("ORIGIN_URL", request.getOriginUrl()));
            // URL is the request as logged here, which may differ from ORIGIN_URL once
            // interceptors such as query appending or host-to-IP rewriting have run.
            logs.add(new KeyValue("URL", request.getUrl()));
            logs.add(new KeyValue("HTTP_METHOD", request.getMethod().toString()));

            // Uses the headers actually sent, captured in finalRequestHeaders, rather than the
            // request model's headers.
            logs.addAll(headers("REQUEST_HEADER",httpResponse.finalRequestHeaders,desensitizer));

            // Lengths use SI units, e.g. 1500 bytes gives 1.5 kB.
            logs.add(new KeyValue("REQUEST_LENGTH",humanReadableByteCount(httpResponse.finalRequestLength, true)));
            //实体创建时间
            if (request.getDate()!=null){
                // SimpleDateFormat is not thread safe, so a fresh instance per use keeps
                // concurrent writers independent.
                logs.add(new KeyValue("CREATE_TIME",new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(request.getDate())));
            }
            //请求的实体实际发送的时间
            if (httpResponse.finalRequestDate!=null){
                logs.add(new KeyValue("REQUEST_TIME",new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(httpResponse.finalRequestDate)));
            }
            //写入请求包
            logs.addAll(params(request.getParams(),desensitizer));
            // Parts are logged by file name and size only, never their content.
            logs.addAll(parts(request.getParts()));

            //写入响应包
            logs.add(new KeyValue("DURATION", httpResponse.duration + "ms"));
            logs.add(new KeyValue("HTTP_CODE", "" + httpResponse.httpCode));
            logs.addAll(headers("RESPONSE_HEADER",httpResponse.headers,desensitizer));
            logs.add(new KeyValue("RESPONSE_LENGTH",humanReadableByteCount(httpResponse.contentLength, true)));
            if (httpResponse.date!=null){
                logs.add(new KeyValue("RESPONSE_TIME",new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(httpResponse.date)));
            }

            logs.add(response(formatResponse(httpResponse,responseFormatter),desensitizer,config.getMaxResponseLength()));

            //写入异常信息
            logs.add(error(httpResponse.getErrors()));


            // The subclass receives entries in the order added: request basics, headers, length
            // and times, params, parts, then response data and errors.
            writeKeyValues(logs);
        }
    }

    /**
     * 写入请求信息
     */
    public void write(HttpRequest request, HttpRequestConfig config) {
        // Unlike the response variant, these are the request model's own headers, and no length,
        // send time or body is known yet.
        if (config != null && config.isLog() != null && config.isLog()){

            Desensitizer desensitizer = getDesensitizer(config);

            List<KeyValue> logs = new ArrayList<>();
            // 请求三要素
            logs.add(new KeyValue("ORIGIN_URL", request.getOriginUrl()));
            logs.add(new KeyValue("URL", request.getUrl()));
            logs.add(new KeyValue("HTTP_METHOD", request.getMethod().toString()));

            logs.addAll(headers("REQUEST_HEADER",request.getHeaders(),desensitizer));

            if (request.getDate()!=null){
                logs.add(new KeyValue("CREATE_TIME",new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(request.getDate())));
            }

            logs.addAll(params(request.getParams(),desensitizer));
            logs.addAll(parts(request.getParts()));

            writeKeyValues(logs);
        }
    }

    /**
     * Copies the config's three label lists into a fresh Desensitizer; a null list adds no labels,
     * so that kind of value is not masked.
     */
    private Desensitizer getDesensitizer(HttpRequestConfig config){
        Desensitizer desensitizer = new Desensitizer();
        //初始化需要脱敏的字段
        if (config.getSensitiveHeader() != null){
            for (String sensitiveHeader:
                    config.getSensitiveHeader()) {
                desensitizer.addSensitiveHeader(sensitiveHeader);
            }
        }

        if (config.getSensitiveParam() != null){
            for (String sensitiveParam:
                    config.getSensitiveParam()) {
                desensitizer.addSensitiveParam(sensitiveParam);
            }
        }

        if (config.getSensitiveResponse() != null){
            for (String sensitiveResponse:
                    config.getSensitiveResponse()) {
                desensitizer.addSensitiveResponse(sensitiveResponse);
            }
        }

        return desensitizer;
    }

    /**
     * With no formatter the body goes through String.valueOf, so a null body becomes the text
     * null, which response() then logs like any other text.
     */
    private <K>String formatResponse(HttpResponse<K> httpResponse, ResponseFormatter<K> responseFormatter){
        //格式化响应对象
        String responseStr;
        if (responseFormatter!=null){
            responseStr = responseFormatter.format(httpResponse.response);
        } else {
            responseStr = String.valueOf(httpResponse.response);
        }

        return responseStr;
    }

    /**
     * 写入响应
     */
    public KeyValue response(String response, Desensitizer desensitizer, Integer maxLenght) {
        // Order is mask labels, then truncate to maxLenght, then escape newlines, so a cut inside a
        // masked value cannot leave it unmasked. A null body logs the text null.
        if (response != null) {
            response = hideSecret(response, desensitizer);
            response = removeExtraLength(response, maxLenght);
            response = removeNewLineSymbol(response);
            return new KeyValue("RESPONSE_BODY", response);
        }
        return new KeyValue("RESPONSE_BODY","null");
    }

    /**
     * Groups every param under one PARAMS entry; a null or empty map adds nothing, so the returned
     * list has zero or one element.
     */
    private List<KeyValue> params(Map<String, String> params, Desensitizer desensitizer) {
        List<KeyValue> keyValueList = new ArrayList<>();

        if (params != null && params.size() > 0) {
            KeyValue queryNestedKeyValue = new KeyValue("PARAMS");

            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();

                //处理脱敏
                value = desensitizer.desensitizeParam(key, value);

                queryNestedKeyValue.addKeyValue(key, value);
            }

            keyValueList.add(queryNestedKeyValue);
        }

        return keyValueList;
    }

    private List<KeyValue> parts(List<HttpPart> httpParts){
        List<KeyValue> keyValueList = new ArrayList<>();

        if (httpParts != null && httpParts.size() > 0){
            KeyValue queryNestedKeyValue = new KeyValue("PARTS");

            for (HttpPart httpPart:
                    httpParts) {
                // getContent() must be non-null, because its length gives the size shown.
                queryNestedKeyValue.addKeyValue(httpPart.getFileName(),"Content-Length:"+humanReadableByteCount(httpPart.getContent().length, true));
            }

            keyValueList.add(queryNestedKeyValue);
        }

        return keyValueList;
    }

    /**
     * Same shape as params, under the given title, but header values go through desensitizeHeader,
     * which masks a matching key even when its value is empty.
     */
    private List<KeyValue> headers(String title, Map<String, String> headers, Desensitizer desensitizer) {
        List<KeyValue> keyValueList = new ArrayList<>();

        if (headers != null && headers.size() > 0) {
            KeyValue headerKeyValue = new KeyValue(title);

            Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();

                //处理脱敏
                value = desensitizer.desensitizeHeader(key, value);

                headerKeyValue.addKeyValue(key, value);
            }

            keyValueList.add(headerKeyValue);

        }

        return keyValueList;
    }

    /**
     * errors must be non-null. Entries are numbered by their list position from 1, so skipped null
     * or empty entries leave gaps: [a, "", b] gives 1=a and 3=b.
     */
    private KeyValue error(List<String> errors) {
        KeyValue errorKeyValue = new KeyValue("ERROR_MESSAGE");
        for (int i = 0; i < errors.size(); i++) {
            String error = errors.get(i);
            if (error != null && error.length() > 0) {
                error = removeNewLineSymbol(error);
                errorKeyValue.addKeyValue(new KeyValue(String.valueOf(i + 1), error));
            }
        }

        return errorKeyValue;
    }


    /**
     * 使用字节来描述文件大小，不小于一个单位时，以 K 等单位描述
     *
     * @param bytes 字节数
     * @param si    为 true 时 K = 1000，否则 K = 1024
     */
    private String humanReadableByteCount(long bytes, boolean si) {
        //si 时以 1000 为单位，否则以 1024 为单位
        int unit = si ? 1000 : 1024;

        // Below one unit the raw count is shown, e.g. 999 gives 999 B.
        if (bytes < unit) {
            return bytes + " B";
        }

        // exp is the largest power of unit not above bytes: with SI, 1500 gives exp 1 and 1.5 kB,
        // and 2500000 gives exp 2 and 2.5 MB; without SI, 2048 gives 2.0 KiB.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = new StringBuilder().append((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)).append(si ? "" : "i").toString();

        // Locale.CHINA keeps the decimal separator a period.
        return String.format(Locale.CHINA, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * 删除多余的 response 长度部分
     */
    private String removeExtraLength(String response, Integer maxLength) {
        // A null or negative limit disables truncation; a limit of 0 empties the body.
        if (maxLength != null && maxLength >= 0) {
            //如果存在 response length 限制
            if (response.length() > maxLength) {
                response = response.substring(0, maxLength);
            }
        }

        return response;
    }

    /**
     * 将 response 中的换行符替换掉，例如：\r\n 替换为 /r/n
     */
    private String removeNewLineSymbol(String response) {
        // \r\n is replaced first; if \n went first, a CRLF would become \r/n with the \r left
        // behind. A lone \r is not changed.
        response = response.replaceAll("\\r\\n", "/r/n");
        response = response.replaceAll("\\n", "/n");
        return response;
    }

    /**
     * 返回隐匿数据后的response
     */
    private String hideSecret(String response, Desensitizer desensitizer) {
        return desensitizer.desensitizeResponse(response);
    }

    /**
     * Subclasses render the collected entries; called once per write, with a list that always
     * starts with the three request basics.
     */
    protected abstract void writeKeyValues(List<KeyValue> keyValueList);
}
