/*
 * Receives the lifecycle events of one download entity: start, repeated progress with a speed
 * value, completion, and failure or stop with a message.
 */
package com.brinorix.android.http.download_file.manager;

import com.brinorix.android.http.download_file.DownloadEntity;

public interface DownloadCallback {

    void complete(DownloadEntity downloadEntity);

    void start(DownloadEntity downloadEntity);

    void failed(DownloadEntity downloadEntity, String failedMsg);

    void stop(DownloadEntity downloadEntity, String stopMsg);

    void downloading(DownloadEntity downloadEntity, long downloadSpeed);

}
