/*
 * Turns an HTTP request or response into the pretty-printed JSON text from JsonHttpLogger, splits
 * it into lines for a Writer, and sends it at INFO level to the injected Logger when the config
 * enables logging. It also passes the same text to HttpDatabaseLogger when database logging is on.
 * The singleton holds one shared Logger set through setLogger; until it is set, only the database
 * path can run.
 */
package com.brinorix.android.http.log;

import com.brinorix.android.http.http_logger.HttpDatabaseLogger;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.HttpResponse;
import com.brinorix.android.log.Level;
import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.Logger;

public class HttpLogger {
    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls share one
     * instance.
     */
    private static HttpLogger instance;
    /**
     * Null until setLogger is called; console output is skipped while it is null.
     */
    protected Logger logger;

    private HttpLogger() {}

    public static HttpLogger getInstance() {
        synchronized (HttpLogger.class) {
            if(instance == null) {
                instance = new HttpLogger();
            }
        }
        return instance;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * A null config logs nothing, and JsonHttpLogger returns null when neither console nor
     * database logging is enabled, so in that case nothing is written either.
     */
    public <K> void write(HttpResponse<K> httpResponse, HttpRequestConfig config) {
        if(config != null) {
            String str = JsonHttpLogger.getInstance().write(httpResponse, config);
            if (str != null) {
                Writer writer = new Writer();
                // Gson pretty printing puts each JSON member on its own line, so each line becomes
                // a separate Writer entry.
                String[] temp = str.split("\\n");
                for (int i = 0; i < temp.length; i++) {
                    writer.add(temp[i]);
                }
                if (logger != null && config.isLog()) {
                    logger.log(Loggable.builder()
                            .printable(writer)
                            .level(Level.INFO)
                            .build());
                }

                // getDatabaseLog may return null, so it is checked before being unboxed to avoid a
                // NullPointerException.
                if (config.getDatabaseLog() != null && config.getDatabaseLog()) {
                    HttpDatabaseLogger.getInstance().write(httpResponse, str, config);
                }
            }
        }
    }

    /**
     * Same steps as the response overload, but the text holds only request-side fields.
     */
    public void write(HttpRequest httpRequest, HttpRequestConfig config) {
        if(config != null) {
            String str = JsonHttpLogger.getInstance().write(httpRequest, config);
            if (str != null) {
                Writer writer = new Writer();
                String[] temp = str.split("\\n");
                for (int i = 0; i < temp.length; i++) {
                    writer.add(temp[i]);
                }
                if (logger != null && config.isLog()) {
                    logger.log(Loggable.builder()
                            .printable(writer)
                            .level(Level.INFO)
                            .build());
                }

                if (config.getDatabaseLog() != null && config.getDatabaseLog()) {
                    HttpDatabaseLogger.getInstance().write(httpRequest, str, config);
                }
            }
        }
    }
}
