/*
 * Static entry point for HTTP logging. Each call builds a fresh HttpLogger for the config's log
 * format and hands it either a finished response or a request about to be sent. A null config or a
 * null log format writes nothing.
 */
package com.melvenex.canteen.http.log;

import com.melvenex.canteen.http.log.format.ResponseFormatter;
import com.melvenex.canteen.http.log.json.JsonHttpLogger;
import com.melvenex.canteen.http.log.table.TableHttpLogger;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.HttpResponse;
import com.melvenex.canteen.log.Logger;

public class HttpLogUtil {

    /**
     * 写入响应信息
     */
    public static <K> void log(Logger logger, HttpResponse<K> httpResponse, ResponseFormatter<K> responseFormatter, HttpRequestConfig config) {
        if (config != null) {
            HttpLogger httpLogger = createHttpLogger(config.getLogFormat(), logger);
            if (httpLogger != null){
                // The formatter may be null; the logger then turns the body into text with
                // String.valueOf.
                httpLogger.write(httpResponse,responseFormatter,config);
            }
        }


    }

    /**
     * 写入请求信息
     */
    public static void log(Logger logger, HttpRequest request, HttpRequestConfig config) {
        if (config != null){
            HttpLogger httpLogger = createHttpLogger(config.getLogFormat(),logger);
            if (httpLogger!=null){
                httpLogger.write(request,config);
            }
        }
    }

    /**
     * 根据配置中的日志格式，创建对应的日志对象
     */
    private static HttpLogger createHttpLogger(LogFormat logFormat, Logger logger){
        HttpLogger httpLogger = null;

        // With no format, no logger is created, so nothing is written whatever isLog() says.
        if (logFormat != null){
            switch (logFormat){
                case JSON:
                    httpLogger = new JsonHttpLogger(logger);
                    break;
                case TABLE:
                    httpLogger = new TableHttpLogger(logger);
                    break;
                // Any format constant other than JSON and TABLE falls back to the JSON logger.
                default:
                    httpLogger = new JsonHttpLogger(logger);
            }
        }

        return httpLogger;
    }
}
