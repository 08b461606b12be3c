/*
 * Describes one HTTP request, with its URL, method, params, multipart parts, headers, headers to
 * exclude, body, id, tag and timestamp. Callers assemble it through the nested Builder and read it
 * through getters. build() copies the builder's fields into a new request, filling in a missing
 * date and original URL. newBuilder() goes the other way, seeding a builder from an existing
 * request so a changed copy can be made. The collections pass between request and builder by
 * reference rather than being copied, and the getters wrap them in read-only views.
 */
package com.brinorix.android.http.request;

import android.graphics.Bitmap;

import com.brinorix.android.http.HttpMethod;
import com.brinorix.android.http.request.body.HttpBody;
import com.brinorix.android.http.request.params.Param;
import com.brinorix.android.http.request.parts.BitmapHttpPart;
import com.brinorix.android.http.request.parts.FileHttpPart;
import com.brinorix.android.http.request.parts.HttpPart;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {
    private String id;

    private String tag;

    /**
     * The URL the request was first built with; unlike url it is carried through newBuilder()
     * rebuilds, as Builder.build() shows.
     */
    private String originUrl;

    private String url;

    private Map<String, Param> params;

    private List<HttpPart> parts;

    private HttpMethod method;

    /**
     * Never null on a built request, because build() substitutes the current time when no date was
     * given.
     */
    private Date date;

    private Map<String, String> headers;

    /**
     * Kept as a list, so the same name added twice appears twice.
     */
    private List<String> excludeHeaders;

    private HttpBody body;

    /**
     * Private so that instances come only from Builder.build(), which assigns the fields directly.
     */
    private HttpRequest() {
    }

    public static Builder create() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * When no param was ever set, this returns a new empty map that is detached from the request,
     * so writes to it are lost. Otherwise it returns a read-only view of the request's own map,
     * and writes through it throw UnsupportedOperationException.
     */
    public Map<String, Param> getParams() {
        if (params == null) {
            return new HashMap<>();
        } else {
            return Collections.unmodifiableMap(params);
        }
    }

    public Map<String, File> getFiles() {
        return null;
    }

    /**
     * Same pattern as getParams: a detached empty list, or a read-only view in the order the parts
     * were added.
     */
    public List<HttpPart> getParts() {
        if (parts == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(parts);
        }
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Date getDate() {
        return date;
    }

    public Map<String, String> getHeaders() {
        if (headers == null) {
            return new HashMap<>();
        } else {
            return Collections.unmodifiableMap(headers);
        }
    }

    public List<String> getExcludeHeaders() {
        if (excludeHeaders == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(excludeHeaders);
        }
    }

    public HttpBody getBody() {
        return body;
    }

    /**
     * The builder starts from this request's own collections, so a remove call on it copies first;
     * see Builder(HttpRequest).
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "id='" + id + '\'' +
                ", tag='" + tag + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", url='" + url + '\'' +
                ", params=" + params +
                ", parts=" + parts +
                ", method=" + method +
                ", date=" + date +
                ", headers=" + headers +
                ", excludeHeaders=" + excludeHeaders +
                ", body=" + body +
                '}';
    }

    public static class Builder {
        private String id;

        private String tag;

        private String originUrl;

        private String url;

        private Map<String, Param> params;

        private List<HttpPart> parts;

        /**
         * GET unless httpMethod() is called; a builder seeded from a request takes that request's
         * method instead.
         */
        private HttpMethod httpMethod = HttpMethod.GET;

        private Date date;

        private Map<String, String> headers;

        private List<String> excludeHeaders;

        private HttpBody body;

        public Builder() {
        }

        /**
         * Copies field by field, including originUrl, which build() would otherwise derive from
         * url. The collections are the request's own instances. removeParam and removeHeader
         * replace them with copies before removing, while the adding methods write into whichever
         * instance the builder holds.
         */
        public Builder(HttpRequest httpRequest) {
            this.id = httpRequest.id;
            this.tag = httpRequest.tag;
            this.originUrl = httpRequest.originUrl;
            this.url = httpRequest.url;
            this.params = httpRequest.params;
            this.httpMethod = httpRequest.method;
            this.parts = httpRequest.parts;
            this.date = httpRequest.date;
            this.headers = httpRequest.headers;
            this.excludeHeaders = httpRequest.excludeHeaders;
            this.body = httpRequest.body;
        }

        /**
         * The id under which the request log files the request and its response.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * A caller's label for the request; the database log keeps it so that rows can be found
         * by it.
         */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String uri) {
            this.url = uri;
            return this;
        }

        @Deprecated
        public Builder query(String key, String value) {
            return param(key, value);
        }

        /**
         * Keys are unique, so a second call with the same key replaces the earlier Param.
         */
        public Builder param(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, new Param(value));
            return this;
        }

        @Deprecated
        public Builder queries(Map<String, String> queries) {
            return params(queries);
        }

        /**
         * Creates the map even when queries is null or empty, so after params(null) getParams
         * returns an empty read-only view instead of a detached map.
         */
        public Builder params(Map<String, String> queries) {
            if (params == null) {
                params = new HashMap<>();
            }
            if (queries != null && queries.size() > 0) {
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    params.put(entry.getKey(), new Param(entry.getValue()));
                }
            }
            return this;
        }

        /**
         * Like params, for values already wrapped.
         */
        public Builder paramMap(Map<String, Param> paramMap) {
            if (params == null) {
                params = new HashMap<>();
            }
            if (paramMap != null && paramMap.size() > 0) {
                params.putAll(paramMap);
            }
            return this;
        }

        /**
         * Removes from a copy, so the request this builder came from keeps its params.
         */
        public Builder removeParam(String key) {
            if (params != null) {
                params = new HashMap<>(params);
                params.remove(key);
            }
            return this;
        }

        /**
         * Dropping the reference rather than clearing it leaves untouched any map a seeded request
         * still holds; getParams then reports an empty map.
         */
        public Builder clearParams() {
            params = null;
            return this;
        }

        public Builder file(String key, File value) {
            return part(new FileHttpPart(key, value));
        }

        /**
         * Each file becomes a FileHttpPart appended to parts, and no file is read until that
         * part's content is first asked for.
         */
        public Builder files(Map<String, File> files) {
            if (files != null && files.size() > 0) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    file(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder image(String key, Bitmap value) {
            return part(new BitmapHttpPart(key, value));
        }

        public Builder images(Map<String, Bitmap> images) {
            if (images != null && images.size() > 0) {
                for (Map.Entry<String, Bitmap> entry : images.entrySet()) {
                    image(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Parts keep their call order, and repeated names are all kept, unlike params and headers.
         */
        public Builder part(HttpPart part) {
            if (parts == null) {
                parts = new ArrayList<>();
            }
            parts.add(part);
            return this;
        }

        public Builder parts(List<HttpPart> parts) {
            if (this.parts == null) {
                this.parts = new ArrayList<>();
            }
            if (parts != null && parts.size() > 0) {
                this.parts.addAll(parts);
            }
            return this;
        }

        public Builder httpMethod(HttpMethod method) {
            this.httpMethod = method;
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        public Builder header(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        /**
         * Removes from a copy, so the request this builder came from keeps its headers.
         */
        public Builder removeHeader(String key) {
            if (headers != null) {
                headers = new HashMap<>(headers);
                headers.remove(key);
            }
            return this;
        }

        /**
         * Entries in the given map override existing headers with the same key; as with params,
         * the map is created even for null input.
         */
        public Builder headers(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            if (headers != null && headers.size() > 0) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Set headers that need to be excluded.
         */
        public Builder excludeHeader(String header) {
            if (excludeHeaders == null) {
                excludeHeaders = new ArrayList<>();
            }
            excludeHeaders.add(header);
            return this;
        }

        public Builder excludeHeaders(List<String> headers) {
            if (excludeHeaders == null) {
                excludeHeaders = new ArrayList<>();
            }
            if (headers != null && headers.size() > 0) {
                excludeHeaders.addAll(headers);
            }
            return this;
        }

        public Builder body(HttpBody body) {
            this.body = body;
            return this;
        }

        /**
         * Example: create().url("a").build() gives url "a" and originUrl "a". Calling
         * newBuilder().url("b").build() on that request gives url "b" but originUrl still "a",
         * because the seeded builder carries originUrl over. The Builder has no setter for
         * originUrl, so a fresh builder always derives it from url.
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.id = id;
            request.tag = tag;
            request.url = url;
            request.params = params;
            request.parts = parts;
            request.method = httpMethod;
            // The timestamp is taken here, at build time, not when the builder was created.
            request.date = date == null ? new Date() : date;
            request.headers = headers;
            request.excludeHeaders = excludeHeaders;
            request.body = body;
            if (originUrl == null) {
                request.originUrl = url;
            } else {
                request.originUrl = originUrl;
            }
            return request;
        }
    }
}
