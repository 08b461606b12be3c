/*
 * Base for filters that pass download events to a wrapped callback, but only for entities the
 * subclass accepts. CallbackPool calls every registered wrapper for each event, and each wrapper
 * checks isMatching before it forwards. A null callback makes the wrapper forward nothing.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

public abstract class DownloadCallbackWrapper implements DownloadCallback {

    /**
     * CallbackPool.remove and UrlMatchDownloadCallbackWrapper.isSame compare this by identity to
     * find wrappers of one callback.
     */
    public final DownloadCallback callback;

    public DownloadCallbackWrapper(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Each event method follows the same pattern: check isMatching, then forward the event
     * unchanged.
     */
    @Override
    public void start(DownloadEntity downloadEntity) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.start(downloadEntity);
        }
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long progress) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.downloading(downloadEntity, progress);
        }
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.complete(downloadEntity);
        }
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String error) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.failed(downloadEntity, error);
        }
    }

    @Override
    public void stop(DownloadEntity downloadEntity, String msg) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.stop(downloadEntity, msg);
        }
    }

    /**
     * 当前的回调是否匹配当前url
     * @return true 表示回调匹配当前url
     */
    protected abstract boolean isMatching(DownloadEntity downloadEntity);

}
