package com.brinorix.android.http.download_file;

import androidx.room.Entity;

import com.brinorix.android.http.download_file.converter.entity.DownloadStatus;
import com.brinorix.android.room.RoomEntity;

/**
 * One download task: where it comes from, where it goes, how far it got and how it stands. The id,
 * createTime, modifyTime and extendColumns columns come from the base class.
 */
@Entity(tableName = "HttpDownload")
public class DownloadEntity extends RoomEntity {
    private String url;

    private String name;

    /**
     * The local file the bytes are written to.
     */
    private String path;

    /**
     * The length of the remote file; 0 until it is known.
     */
    private long contentLength;

    /**
     * The bytes already written to path; the next chunk starts here.
     */
    private long downloadLength;

    /**
     * 0 until the download completes.
     */
    private long completeTime;

    private DownloadStatus status;

    public DownloadEntity() {
    }

    public DownloadEntity(String url, String name, String path, long createTime) {
        this.url = url;
        this.name = name;
        this.path = path;
        setCreateTime(createTime);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
