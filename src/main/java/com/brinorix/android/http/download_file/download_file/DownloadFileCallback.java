/*
 * Events of a ranged download: each received chunk with its timing and entity, retryable failures,
 * a final stop, and completion.
 */
package com.brinorix.android.http.download_file.download_file;

import com.brinorix.android.http.download_file.DownloadEntity;

public interface DownloadFileCallback {
    void start();
    void downloading(byte[] bytes, long cost, DownloadEntity downloadEntity);
    void stop(String error);
    void failed(String error);
    void complete();

}
