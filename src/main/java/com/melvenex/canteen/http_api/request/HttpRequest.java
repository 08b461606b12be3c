/*
 * A request description with only getters, filled in by the nested Builder. The builder gathers
 * the URL, query parameters, headers, header names to exclude, files, bitmaps, two timeouts and
 * logging options, and build() hands them to a fresh HttpRequest. Timeouts that are never set hold
 * UNSET, an unset log length stays null, and logging is on unless switched off.
 */
package com.melvenex.canteen.http_api.request;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST请求参数 <br/>
 * <ul>
 *     <li>url: 请求的路径</li>
 *     <li>params: 请求参数</li>
 *     <li>headers: 头部</li>
 *     <li>excludeHeaders 排除请求头，一些默认会添加的请求头不想要</li>
 *     <li>files: 文件</li>
 *     <li>timeout: 读取超时(毫秒)</li>
 *     <li>connectTimeout: 连接超时(毫秒)</li>
 * </ul>
 */
@Deprecated
public class HttpRequest {

    private String url;

    private Map<String, String> params;

    private Map<String, String> headers;

    private List<String> excludeHeaders;

    private Map<String, File> files;

    private Map<String, Bitmap> images;

    /**
     * Marks a timeout that was never set; -1 keeps it apart from any chosen value, including 0.
     */
    public static final long UNSET = -1L;
    private long timeout = UNSET;

    private long connectTimeout = UNSET;

    private boolean log = true;

    /**
     * Null until Builder.maxLogLength is called; it is separate from the on/off switch read by
     * needLog().
     */
    private Integer maxLogLength = null;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<String> getExcludeHeaders() {
        return excludeHeaders;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, Bitmap> getImages() {
        return images;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public Integer getMaxLogLength() {
        return maxLogLength;
    }

    /**
     * True by default; only Builder.log(false) turns it off.
     */
    public boolean needLog() {
        return log;
    }

    public static class Builder {

        private String url;

        /**
         * Becomes the built request's params, though the builder calls them queries.
         */
        private Map<String, String> queries;

        private Map<String, String> headers;

        private List<String> excludeHeaders;

        private Map<String, File> files;

        private Map<String, Bitmap> images;

        private long timeout = HttpRequest.UNSET;

        private long connectTimeout = HttpRequest.UNSET;

        private Integer maxLogLength = null;

        private boolean log = true;

        public Builder() {

        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Creates the map even when params is null or empty, so calling queries(null) still leaves
         * getParams() non-null after build(). Entries are merged, and a key already present takes
         * the new value.
         */
        public Builder queries(Map<String, String> params) {
            if (queries == null) {
                queries = new HashMap<String, String>();
            }
            if (params != null && params.size() > 0) {
                queries.putAll(params);
            }
            return this;
        }

        /**
         * Putting the same key twice keeps only the last value.
         */
        public Builder query(String key, String value) {
            if (queries == null) {
                queries = new HashMap<String, String>();
            }
            queries.put(key, value);
            return this;
        }

        /**
         * Stores the caller's map itself: header() calls made afterwards add into that same map,
         * and calling this after header() drops the entries header() had added.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Same as headers(): the passed list replaces names added by excludeHeader(), and later
         * excludeHeader() calls append to the passed list.
         */
        public Builder excludeHeaders(List<String> excludeHeaders) {
            this.excludeHeaders = excludeHeaders;
            return this;
        }

        public Builder header(String key, String value) {
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            headers.put(key, value);
            return this;
        }

        public Builder excludeHeader(String key) {
            if (excludeHeaders == null) {
                excludeHeaders = new ArrayList<String>();
            }
            excludeHeaders.add(key);
            return this;
        }

        public Builder file(String key, File val) {
            if (files == null) {
                files = new HashMap<String, File>();
            }
            files.put(key, val);
            return this;
        }

        public Builder image(String key, Bitmap val) {
            if (images == null) {
                images = new HashMap<String, Bitmap>();
            }
            images.put(key, val);
            return this;
        }

        public Builder timeout(long read) {
            this.timeout = read;
            return this;
        }

        public Builder connectTimeout(long connect) {
            this.connectTimeout = connect;
            return this;
        }

        /**
         * The int is boxed, so after this call getMaxLogLength() is no longer null.
         */
        public Builder maxLogLength(int max) {
            this.maxLogLength = max;
            return this;
        }

        public Builder log(boolean log) {
            this.log = log;
            return this;
        }

        /**
         * Copies references only: the built request shares its maps and list with this builder, so
         * calling query() or header() after build() also changes the request that was already
         * built. Collections that were never touched stay null in the request.
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.url = this.url;
            request.params = queries;
            request.headers = headers;
            request.excludeHeaders = excludeHeaders;
            request.files = files;
            request.images = images;
            request.timeout = timeout;
            request.connectTimeout = connectTimeout;
            request.maxLogLength = maxLogLength;
            request.log = log;
            return request;
        }
    }
}
