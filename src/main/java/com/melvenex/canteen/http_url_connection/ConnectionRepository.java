/*
 * Maps each request URL to a weakly held connection under synchronized methods, so another thread
 * can find a running request by its URL and drop it.
 */
package com.melvenex.canteen.http_url_connection;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConnectionRepository {

    private Map<String, WeakReference<HttpURLConnection>> connections;

    public ConnectionRepository() {
        connections = new HashMap<>();
    }

    public synchronized void save(String url, HttpURLConnection request) {
        connections.put(url, new WeakReference<HttpURLConnection>(request));
    }

    public synchronized HttpURLConnection remove(String url) {
        WeakReference<HttpURLConnection> reference = connections.remove(url);
        // Null when no entry exists for the URL or the connection has already been reclaimed.
        return reference != null ? reference.get() : null;
    }
}
