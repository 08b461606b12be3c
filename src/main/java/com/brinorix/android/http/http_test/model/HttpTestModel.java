package com.brinorix.android.http.http_test.model;

import androidx.room.Entity;

import com.brinorix.android.room.RoomEntity;

/**
 * One run of the HTTP test: which url was asked how many times with which method, under a tag
 * that finds its requests in the request log.
 */
@Entity(tableName = "HttpTest")
public class HttpTestModel extends RoomEntity {
    private String tag;

    private String url;

    private String count;

    private String requestType;

    private long date;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
