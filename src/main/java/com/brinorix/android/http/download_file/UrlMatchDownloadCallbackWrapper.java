/*
 * Forwards events only for an entity whose URL exactly equals the given one; a null URL matches
 * nothing.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

public class UrlMatchDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private final String url;

    public UrlMatchDownloadCallbackWrapper(DownloadCallback callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return url != null && url.contentEquals(downloadEntity.getUrl());
    }

    /**
     * True only when both wrappers hold the same callback instance and equal non-null URLs.
     * CallbackPool.add uses this to skip registering a duplicate.
     */
    public boolean isSame(UrlMatchDownloadCallbackWrapper urlMatchDownloadCallbackWrapper) {
        return !(urlMatchDownloadCallbackWrapper == null || url == null || urlMatchDownloadCallbackWrapper.url == null || callback == null
                || urlMatchDownloadCallbackWrapper.callback == null)
                && callback == urlMatchDownloadCallbackWrapper.callback
                && url.equals(urlMatchDownloadCallbackWrapper.url);
    }

}
