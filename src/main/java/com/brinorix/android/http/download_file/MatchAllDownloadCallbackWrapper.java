/*
 * Wrapper whose isMatching accepts every entity, so every event reaches the wrapped callback when
 * it is non-null.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

public class MatchAllDownloadCallbackWrapper extends DownloadCallbackWrapper {

    public MatchAllDownloadCallbackWrapper(DownloadCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return true;
    }
}
