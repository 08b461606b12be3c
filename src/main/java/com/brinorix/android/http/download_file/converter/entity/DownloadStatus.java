/*
 * The lifecycle states of a download; reordering them changes the integer codes
 * DownLoadStatusConverter produces.
 */
package com.brinorix.android.http.download_file.converter.entity;

public enum DownloadStatus {
    UNKNOW,
    PENDING,
    RUNNING,
    FAILED,
    SUCCESS,
    PAUSE,
    STOP;

}
