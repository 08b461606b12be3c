package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide fan-out. Each event goes to every registered wrapper, and each wrapper filters with
 * its own isMatching.
 */
public class CallbackPool implements DownloadCallback {

    private static final CallbackPool ourInstance = new CallbackPool();
    private final List<DownloadCallbackWrapper> downloadCallbacks = new CopyOnWriteArrayList<>();

    public static CallbackPool getInstance() {
        return ourInstance;
    }

    private CallbackPool() {}

    @Override
    public void start(DownloadEntity downloadEntity) {
        for (DownloadCallbackWrapper callback : downloadCallbacks) {
            callback.start(downloadEntity);
        }
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long progress) {
        for (DownloadCallbackWrapper callback : downloadCallbacks) {
            callback.downloading(downloadEntity, progress);
        }
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        // Only complete is prefiltered here, so a wrapper's complete override never sees entities
        // it does not match.
        for (DownloadCallbackWrapper callback : downloadCallbacks) {
            if (callback.isMatching(downloadEntity)) {
                callback.complete(downloadEntity);
            }
        }
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String error) {
        for (DownloadCallbackWrapper callback : downloadCallbacks) {
            callback.failed(downloadEntity, error);
        }
    }

    @Override
    public void stop(DownloadEntity downloadEntity, String msg) {
        for (DownloadCallbackWrapper callback : downloadCallbacks) {
            callback.stop(downloadEntity, msg);
        }
    }

    /**
     * Null is ignored. A URL-match wrapper with the same callback instance and URL as one already
     * held is skipped, and other wrappers are deduplicated by equals. The list is copy-on-write, so
     * this may run while a download's events are being delivered.
     */
    public void add(DownloadCallbackWrapper callbackWrapper) {
        if (callbackWrapper != null && callbackWrapper instanceof UrlMatchDownloadCallbackWrapper) {
            UrlMatchDownloadCallbackWrapper matchDownloadCallbackWrapper = (UrlMatchDownloadCallbackWrapper) callbackWrapper;
            //已存在相同的则不添加
            for (DownloadCallbackWrapper downloadCallback : downloadCallbacks) {
                if (downloadCallback instanceof UrlMatchDownloadCallbackWrapper && matchDownloadCallbackWrapper.isSame((UrlMatchDownloadCallbackWrapper) downloadCallback)) {
                    return;
                }
            }
        }
        if (callbackWrapper != null && !downloadCallbacks.contains(callbackWrapper)) {
            downloadCallbacks.add(callbackWrapper);
        }
    }

    /**
     * Drops the given wrapper and every wrapper around the given callback, so a closed screen is
     * no longer held or notified.
     */
    public void remove(DownloadCallback callback) {
        for (DownloadCallbackWrapper callbackWrapper : downloadCallbacks) {
            if (callback != null && (callbackWrapper == callback || callbackWrapper.callback == callback)) {
                downloadCallbacks.remove(callbackWrapper);
            }
        }
    }
}
