/*
 * Wrapper whose isMatching is false for every entity, so the base class forwards no events to its
 * callback.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

public class IdMatchDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private String downloadId;

    public IdMatchDownloadCallbackWrapper(DownloadCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return false;
    }
}
