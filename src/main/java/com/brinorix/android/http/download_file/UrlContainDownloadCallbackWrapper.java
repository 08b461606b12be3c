/*
 * Forwards events whose URL contains the given text; a null text matches nothing, and "app.apk"
 * matches any URL ending in it.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

public class UrlContainDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private final String url;

    public UrlContainDownloadCallbackWrapper(DownloadCallback callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return !(url == null || !downloadEntity.getUrl().contains(url));
    }
}
