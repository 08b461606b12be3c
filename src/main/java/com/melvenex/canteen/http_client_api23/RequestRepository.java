/*
 * Synchronized map from a tag, the origin URL in the stations shown, to the Apache request being
 * executed. Requests are held weakly, so the collector can clear them even if they are never
 * removed. Saving again under the same tag replaces the earlier request.
 */
package com.melvenex.canteen.http_client_api23;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RequestRepository {

    private Map<String, WeakReference<HttpRequestBase>> requestMap;

    public RequestRepository() {
        requestMap = new HashMap<>();
    }

    public synchronized void saveRequest(String tag, HttpRequestBase item) {
        requestMap.put(tag, new WeakReference<>(item));
    }

    public synchronized HttpRequestBase removeRequest(String tag) {
        WeakReference<HttpRequestBase> weakItem = requestMap.remove(tag);
        if (weakItem != null) {
            return weakItem.get();
        }
        return null;
    }
}
