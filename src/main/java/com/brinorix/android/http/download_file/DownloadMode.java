/*
 * Chooses whether a download resumes, restarts, or restarts overwriting the file.
 */
package com.brinorix.android.http.download_file;

public enum DownloadMode {
    /**
     * 继续上次下载
     */
    CONTINUE,
    /**
     * 重新下载
     */
    NEW,
    /**
     * 重新下载，会覆盖原文件
     */
    OVERWRITE
}
