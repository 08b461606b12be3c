/*
 * Holds HTTP client settings (logging, sensitive key lists, timeouts, redirects, DNS, HTTPS checks
 * and proxy) as nullable values and layers one set of settings over another. A Builder gathers
 * values and build() copies them into a new config, which then exposes them only through getters.
 * merge starts a Builder from this config, writes in each value the other config has set, and
 * builds a third config, leaving both inputs as they were. Scalar values are replaced on merge,
 * while the three key lists are appended to.
 */
package com.brinorix.android.http.request;

import com.brinorix.android.http.dns.BaseDnsTool;
import com.brinorix.android.http.log.LogFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is nullable: null means "not set", which lets merge tell an override apart from a
 * missing value.
 */
public class HttpRequestConfig {
    /**
     * Three-state flag: isLog returns it boxed, so a caller that unboxes an unset value gets a
     * NullPointerException.
     */
    private Boolean log = null;

    private LogFormat logFormat = null;

    private Integer maxResponseLength = null;

    /**
     * The three key lists stay null until a builder adds to them; their getters turn null into an
     * empty list.
     */
    private List<String> sensitiveHeader = null;

    private List<String> sensitiveParam = null;

    private List<String> sensitiveResponse = null;

    private Long timeout = null;

    private Long connectTimeout = null;

    private Boolean followRedirect = null;

    private Boolean useIp = null;

    private Boolean cache = null;

    private Long maxAge = null;

    private Integer keepAliveTime = null;

    private Long dnsTimeout = null;

    /**
     * Held by reference: the copy constructor and merge pass the same tool object on rather than
     * copying it.
     */
    private BaseDnsTool dnsTool = null;

    private Boolean printContent = null;

    private Boolean databaseLog = null;

    private Boolean skipHttps = null;

    /**
     * The proxy values are merged one by one, so a next config that sets only port 8080 keeps this
     * config's address and gives that address with port 8080.
     */
    private String proxyAddress = null;

    private Integer proxyPort = null;

    /**
     * The user name and password have no getters; merge reads next's fields directly, which is
     * allowed inside the class.
     */
    private String proxyUserName = null;

    private String proxyPassWord = null;

    /**
     * Starts from a builder in which every value is unset and the method-level defaults are nulls.
     */
    public static Builder create() {
        return new Builder();
    }

    public Boolean isLog() {
        return log;
    }

    public LogFormat getLogFormat() {
        return logFormat;
    }

    public Integer getMaxResponseLength() {
        return maxResponseLength;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * An empty mutable list when unset, otherwise a read-only view; never null.
     */
    public List<String> getSensitiveHeader() {
        if (sensitiveHeader == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(sensitiveHeader);
        }
    }

    public List<String> getSensitiveParam() {
        if (sensitiveParam == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(sensitiveParam);
        }
    }

    public List<String> getSensitiveResponse() {
        if (sensitiveResponse == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(sensitiveResponse);
        }
    }

    public Boolean isFollowRedirect() {
        return followRedirect;
    }

    /**
     * Boxed like isLog; null means unset, not false.
     */
    public Boolean useIp() {
        return useIp;
    }

    public Long getDnsTimeout() {
        return dnsTimeout;
    }

    public BaseDnsTool getDnsTool() {
        return dnsTool;
    }

    public Boolean getPrintContent() {
        return printContent;
    }

    /**
     * Unset counts as off.
     */
    public boolean isDatabaseLog() {
        return databaseLog != null && databaseLog;
    }

    /**
     * merge uses this raw getter rather than isDatabaseLog, because the boolean form would turn
     * unset into false and then override a true value in this config.
     */
    public Boolean getDatabaseLog() {
        return databaseLog;
    }

    public Boolean isSkipHttps() {
        return skipHttps;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    /**
     * Returns a new config in which each value set in next overrides this one. Example: timeout
     * 10000 here and null in next gives 10000; next 5000 gives 5000.
     */
    public HttpRequestConfig merge(HttpRequestConfig next) {
        // Starting from a copy means appending next's keys to the builder's lists cannot change
        // this config's lists.
        Builder builder = new Builder(this);
        // With a null next, the result is an independent copy of this config with its own lists.
        if (next != null) {
            if (next.isLog() != null) {
                builder.log(next.isLog());
            }
            if (next.getLogFormat() != null) {
                builder.logFormat(next.getLogFormat());
            }
            if (next.getMaxResponseLength() != null) {
                builder.maxResponseLength(next.getMaxResponseLength());
            }
            if (next.getTimeout() != null) {
                builder.timeout(next.getTimeout());
            }
            if (next.getConnectTimeout() != null) {
                builder.connectTimeout(next.getConnectTimeout());
            }
            // The getter never returns null, so lists are always combined rather than replaced:
            // [A] here with [B] in next gives [A, B], and duplicates are kept.
            if (next.getSensitiveHeader() != null) {
                builder.sensitiveHeaders(next.getSensitiveHeader());
            }
            if (next.getSensitiveParam() != null) {
                builder.sensitiveParams(next.getSensitiveParam());
            }
            if (next.getSensitiveResponse() != null) {
                builder.sensitiveResponses(next.getSensitiveResponse());
            }
            if (next.isFollowRedirect() != null) {
                builder.followRedirect(next.isFollowRedirect());
            }
            if (next.useIp() != null) {
                builder.useIp(next.useIp());
            }
            if (next.getDnsTimeout() != null) {
                builder.dnsTimeout(next.getDnsTimeout());
            }
            // The tool object of next replaces this one whole; the two tools are not combined.
            if (next.getDnsTool() != null) {
                builder.dnsTool(next.getDnsTool());
            }
            if (next.getPrintContent() != null) {
                builder.printContent(next.getPrintContent());
            }
            if (next.getDatabaseLog() != null) {
                builder.databaseLog(next.getDatabaseLog());
            }
            if (next.isSkipHttps() != null) {
                builder.skipHttps(next.isSkipHttps());
            }
            if (next.getProxyAddress() != null) {
                builder.proxyAddress(next.getProxyAddress());
            }
            if (next.getProxyPort() != null) {
                builder.proxyPort(next.getProxyPort());
            }
            // Read from the fields because no getter exists; a null in next keeps this config's
            // credentials.
            if (next.proxyUserName != null) {
                builder.proxyUserName(next.proxyUserName);
            }
            if (next.proxyPassWord != null) {
                builder.proxyPassWord(next.proxyPassWord);
            }
        }
        // Example: this {log true, timeout 10000, sensitiveHeader [A]} merged with next {log
        // false, sensitiveHeader [A]} gives log false, timeout 10000 and sensitiveHeader [A, A]. A
        // list left unset on both sides comes out empty, not null, because sensitiveHeaders
        // creates the list before checking its argument.
        return builder.build();
    }

    @Override
    public String toString() {
        // The proxy user name and password are left out of this string.
        return "HttpRequestConfig{" +
                "log=" + log +
                ", logFormat=" + logFormat +
                ", maxResponseLength=" + maxResponseLength +
                ", sensitiveHeader=" + sensitiveHeader +
                ", sensitiveParam=" + sensitiveParam +
                ", sensitiveResponse=" + sensitiveResponse +
                ", timeout=" + timeout +
                ", connectTimeout=" + connectTimeout +
                ", followRedirect=" + followRedirect +
                ", cache=" + cache +
                ", maxAge=" + maxAge +
                ", useIp=" + useIp +
                ", dnsTimeout=" + dnsTimeout +
                ", dnsTool=" + dnsTool +
                ", printContent=" + printContent +
                ", databaseLog=" + databaseLog +
                ", skipHttps=" + skipHttps +
                ", proxyAddress=" + proxyAddress +
                ", proxyPort=" + proxyPort +
                '}';
    }

    /**
     * Each setter returns the builder for chaining; a value never set stays null and build()
     * passes it on as null.
     */
    public static class Builder {
        private Boolean log = null;

        private LogFormat logFormat = null;

        private Integer maxResponseLength = null;

        private Long timeout = null;

        private Long connectTimeout = null;

        private List<String> sensitiveHeader = null;

        private List<String> sensitiveParam = null;

        private List<String> sensitiveResponse = null;

        private Boolean followRedirect = null;

        private Boolean useIp = null;

        private Long dnsTimeout = null;

        private BaseDnsTool dnsTool = null;

        private Boolean printContent = null;

        private Boolean databaseLog = null;

        private Boolean skipHttps = null;

        private String proxyAddress = null;

        private Integer proxyPort = null;

        private String proxyUserName = null;

        private String proxyPassWord = null;

        public Builder() {
        }

        /**
         * List fields are copied into new lists, so appending does not change the given config.
         */
        public Builder(HttpRequestConfig requestConfig) {
            // A null config throws NullPointerException on this first call.
            this.log = requestConfig.isLog();
            this.logFormat = requestConfig.getLogFormat();
            this.maxResponseLength = requestConfig.getMaxResponseLength();
            this.timeout = requestConfig.getTimeout();
            this.connectTimeout = requestConfig.getConnectTimeout();
            // The fields are read directly, not through the getters, because those getters never
            // return null and would turn an unset list into an empty one.
            this.sensitiveHeader = requestConfig.sensitiveHeader == null ? null : new ArrayList<>(requestConfig.sensitiveHeader);
            this.sensitiveParam = requestConfig.sensitiveParam == null ? null : new ArrayList<>(requestConfig.sensitiveParam);
            this.sensitiveResponse = requestConfig.sensitiveResponse == null ? null : new ArrayList<>(requestConfig.sensitiveResponse);
            // The remaining values are immutable wrappers or strings, except dnsTool, which is
            // shared with the given config.
            this.followRedirect = requestConfig.followRedirect;
            this.useIp = requestConfig.useIp;
            this.dnsTimeout = requestConfig.dnsTimeout;
            this.dnsTool = requestConfig.dnsTool;
            this.printContent = requestConfig.printContent;
            this.databaseLog = requestConfig.databaseLog;
            this.skipHttps = requestConfig.skipHttps;
            this.proxyAddress = requestConfig.proxyAddress;
            this.proxyPort = requestConfig.proxyPort;
            this.proxyUserName = requestConfig.proxyUserName;
            this.proxyPassWord = requestConfig.proxyPassWord;
        }

        /**
         * Whether show log.
         */
        public Builder log(Boolean log) {
            // Null leaves logging unset, so a later merge falls back to the other config.
            this.log = log;
            return this;
        }

        public Builder logFormat(LogFormat logFormat) {
            this.logFormat = logFormat;
            return this;
        }

        /**
         * Set maxResponseLength that HttpResponse support.
         */
        public Builder maxResponseLength(Integer maxResponseLength) {
            this.maxResponseLength = maxResponseLength;
            return this;
        }

        /**
         * Set timeout (ms) of client request.
         */
        public Builder timeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Set connectTimeout (ms) of client request.
         */
        public Builder connectTimeout(Long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Keys are appended in order without checking for duplicates.
         */
        public Builder sensitiveHeader(String key) {
            // Creates the list on first use; ArrayList also accepts a null key, which is stored
            // like any other.
            if (sensitiveHeader == null) {
                sensitiveHeader = new ArrayList<>();
            }
            sensitiveHeader.add(key);
            return this;
        }

        /**
         * Even with a null or empty argument the list is created, so the field is non-null
         * afterwards; merge relies on this, which is why it turns unset lists into empty ones.
         */
        public Builder sensitiveHeaders(List<String> keys) {
            if (sensitiveHeader == null) {
                sensitiveHeader = new ArrayList<>();
            }
            if (keys != null && keys.size() > 0) {
                sensitiveHeader.addAll(keys);
            }
            return this;
        }

        /**
         * Same rules as sensitiveHeader: appended in order, duplicates kept.
         */
        public Builder sensitiveParam(String key) {
            if (sensitiveParam == null) {
                sensitiveParam = new ArrayList<>();
            }
            sensitiveParam.add(key);
            return this;
        }

        /**
         * Like sensitiveHeaders, a null or empty argument still makes the list non-null.
         */
        public Builder sensitiveParams(List<String> keys) {
            if (sensitiveParam == null) {
                sensitiveParam = new ArrayList<>();
            }
            if (keys != null && keys.size() > 0) {
                sensitiveParam.addAll(keys);
            }
            return this;
        }


        /**
         * Same rules as sensitiveHeader, for response keys.
         */
        public Builder sensitiveResponse(String key) {
            if (sensitiveResponse == null) {
                sensitiveResponse = new ArrayList<>();
            }
            sensitiveResponse.add(key);
            return this;
        }

        /**
         * Like sensitiveHeaders, a null or empty argument still makes the list non-null.
         */
        public Builder sensitiveResponses(List<String> keys) {
            if (sensitiveResponse == null) {
                sensitiveResponse = new ArrayList<>();
            }
            if (keys != null && keys.size() > 0) {
                sensitiveResponse.addAll(keys);
            }
            return this;
        }

        /**
         * The primitive parameter means this builder cannot reset the value to null; once set, it
         * always overrides in merge.
         */
        public Builder followRedirect(boolean followRedirect) {
            // The argument is boxed into the Boolean field; merge passes next's Boolean here only
            // after checking it is non-null, since unboxing null would throw.
            this.followRedirect = followRedirect;
            return this;
        }


        /**
         * Same as followRedirect: once set, it cannot return to unset.
         */
        public Builder useIp(boolean useIp) {
            this.useIp = useIp;
            return this;
        }

        /**
         * Set dnsTimeout (ms) of a host lookup.
         */
        public Builder dnsTimeout(long dnsTimeout) {
            // Primitive like followRedirect, so it cannot be reset to unset; merge unboxes next's
            // Long after its null check.
            this.dnsTimeout = dnsTimeout;
            return this;
        }

        /**
         * Accepts null, which puts the tool back to unset.
         */
        public Builder dnsTool(BaseDnsTool dnsTool) {
            this.dnsTool = dnsTool;
            return this;
        }

        /**
         * Whether the log shows the response body.
         */
        public Builder printContent(boolean printContent) {
            this.printContent = printContent;
            return this;
        }

        /**
         * Whether requests and responses are also written to the HttpLog table.
         */
        public Builder databaseLog(boolean databaseLog) {
            this.databaseLog = databaseLog;
            return this;
        }

        /**
         * Whether certificates and host names go unchecked.
         */
        public Builder skipHttps(boolean skipHttps) {
            this.skipHttps = skipHttps;
            return this;
        }

        /**
         * Unlike the port, the address takes a String and can be set back to null.
         */
        public Builder proxyAddress(String proxyAddress) {
            this.proxyAddress = proxyAddress;
            return this;
        }

        /**
         * An int parameter: merge unboxes next's Integer here only after its null check.
         */
        public Builder proxyPort(int proxyPort) {
            this.proxyPort = proxyPort;
            return this;
        }

        /**
         * Accepts null, which leaves the user name unset for a later merge.
         */
        public Builder proxyUserName(String proxyUserName) {
            this.proxyUserName = proxyUserName;
            return this;
        }

        public Builder proxyPassWord(String proxyPassWord) {
            this.proxyPassWord = proxyPassWord;
            return this;
        }

        /**
         * The lists are passed to the config by reference, not copied.
         */
        public HttpRequestConfig build() {
            // Each call makes a new config, so one builder can build several configs.
            HttpRequestConfig requestConfig = new HttpRequestConfig();
            requestConfig.log = this.log;
            requestConfig.logFormat = this.logFormat;
            requestConfig.maxResponseLength = this.maxResponseLength;
            requestConfig.timeout = this.timeout;
            requestConfig.connectTimeout = this.connectTimeout;
            // Because the lists are shared, keys added to this builder after build() also appear
            // in configs it already built; merge avoids this because its builder is discarded
            // right after build.
            requestConfig.sensitiveHeader = this.sensitiveHeader;
            requestConfig.sensitiveParam = this.sensitiveParam;
            requestConfig.sensitiveResponse = this.sensitiveResponse;
            requestConfig.followRedirect = this.followRedirect;
            requestConfig.useIp = this.useIp;
            requestConfig.dnsTimeout = this.dnsTimeout;
            requestConfig.dnsTool = this.dnsTool;
            requestConfig.printContent = this.printContent;
            requestConfig.databaseLog = this.databaseLog;
            requestConfig.skipHttps = this.skipHttps;
            requestConfig.proxyAddress = this.proxyAddress;
            requestConfig.proxyPort = this.proxyPort;
            requestConfig.proxyUserName = this.proxyUserName;
            requestConfig.proxyPassWord = this.proxyPassWord;
            return requestConfig;
        }
    }
}
