/*
 * Row model for the HttpLog table, holding one HTTP exchange: request id, URL, timing, status
 * code, both json bodies and a tag. It also carries the id, create and modify times and extend
 * columns inherited from RoomEntity. The Builder creates instances when a request is logged, and
 * the setters fill in response fields later. When rows are read back, the DAO fills each field
 * through the setters.
 */
package com.brinorix.android.http.http_logger;

import androidx.room.Entity;

import com.brinorix.android.room.RoomEntity;

/**
 * This table name must match the literal returned by HttpLogDao.getTableName and used in the DAO's
 * SQL.
 */
@Entity(tableName = "HttpLog")
public class HttpLogEntity extends RoomEntity {
    /**
     * 请求编号
     */
    private String requestId;
    /**
     * 请求 URL
     */
    private String url;
    /**
     * 请求开始时间
     */
    private long startTime;
    /**
     * 请求结束时间
     */
    private long endTime;
    /**
     * 请求结果 code
     */
    private int code;
    /**
     * 请求耗时
     */
    private long duration;
    /**
     * 请求的 json
     */
    private String request;
    /**
     * 响应的 json
     */
    private String response;
    /**
     * HttpRequest 的标签
     */
    private String tag;


    /**
     * Starts a builder whose unset fields default to null or 0.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder never sets id, createTime, modifyTime or extendColumns, so a built entity keeps
     * a fresh instance's defaults. An insert therefore gets id 0, which the insert SQL sends as
     * NULL.
     */
    public static class Builder {
        private String requestId;
        private String url;
        private long startTime;
        private long endTime;
        private int code;
        private long duration;
        private String request;
        private String response;
        private String tag;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder() {
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder startTime(long val) {
            startTime = val;
            return this;
        }

        public Builder endTime(long val) {
            endTime = val;
            return this;
        }

        public Builder code(int val) {
            code = val;
            return this;
        }

        public Builder duration(long val) {
            duration = val;
            return this;
        }

        public Builder request(String val) {
            request = val;
            return this;
        }

        public Builder response(String val) {
            response = val;
            return this;
        }

        /**
         * Each call returns a new entity, so one builder can produce several independent rows.
         */
        public HttpLogEntity build() {
            HttpLogEntity httpLogEntity = new HttpLogEntity();
            httpLogEntity.requestId = requestId;
            httpLogEntity.url = url;
            httpLogEntity.startTime = startTime;
            httpLogEntity.endTime = endTime;
            httpLogEntity.code = code;
            httpLogEntity.duration = duration;
            httpLogEntity.request = request;
            httpLogEntity.response = response;
            httpLogEntity.tag = tag;
            return httpLogEntity;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCode() {
        return code;
    }

    public long getDuration() {
        return duration;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public String getTag() {
        return tag;
    }


    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime stays 0 until a response is logged, and also when the response had no date.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The code is copied from the response's HTTP code when the response is logged and is 0 before
     * that.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Duration is copied from the response as given, not computed from startTime and endTime.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * Holds the response json; it stays null until a response is logged.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
