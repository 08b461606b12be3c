/*
 * Persistent CookieStore, meant to be passed to BaseHttp.setCookieStore, that keeps cookies in a
 * map from URI to cookie list. It mirrors that map into the "CookiePrefsFile" save module, with
 * one entry per URI string whose value is a JSON array of name/value objects. The constructor
 * rebuilds the map from those entries. add and a successful remove rewrite the entry for one URI,
 * and removeAll clears both the map and the module.
 */
package com.brinorix.android.http;

import android.content.Context;

import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;
import com.brinorix.android.save.database.SaveEntity;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门给使用者自定义的封装类，来进行cookie 的持久化存取
 */
public class CookieStoreSave implements CookieStore {

    private final Map<URI, List<HttpCookie>> mapCookies = new HashMap<>();
    private final ModuleSave save;

    /**
     * Each saved key is parsed back into a URI; a key that fails to parse is skipped after its
     * stack trace is printed.
     */
    public CookieStoreSave(Context ctxContext) {
        save = Save.getInstance().create("CookiePrefsFile");
        for (SaveEntity entity : save.getAll()) {
            URI uriIndex = null;

            try {
                uriIndex = new URI(entity.getDataKey());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            if (uriIndex != null) {
                // Cookies for a URI are appended to any already collected for it.
                List<HttpCookie> cookies = mapCookies.get(uriIndex);
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }

                // Cookies rebuilt here carry only a name and a value.
                List<HttpCookie> uriIndexCookies = fromJson(entity.getDataValue());
                cookies.addAll(uriIndexCookies);
                mapCookies.put(uriIndex, cookies);
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        List<HttpCookie> cookies = mapCookies.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<>();
            mapCookies.put(uri, cookies);
        }
        cookies.remove(cookie);
        cookies.add(cookie);
        // Rewrites the whole list for this URI. A cookie replaces one with the same name, domain
        // and path. Only name and value are saved, so domain, path and expiry are lost after a
        // reload.
        save.setString(uri.toString(), toString(cookies));
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // On a miss an empty list is created and stored, so the queried URI then shows up in
        // getURIs; the stored list itself is returned, not a copy.
        List<HttpCookie> cookies = mapCookies.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<>();
            mapCookies.put(uri, cookies);
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        // Flattens every URI's list into a new list, so a cookie stored under two URIs appears
        // twice.
        Collection<List<HttpCookie>> values = mapCookies.values();
        List<HttpCookie> cookies = new ArrayList<>();
        for (List<HttpCookie> value : values) {
            cookies.addAll(value);
        }
        return cookies;
    }

    @Override
    public List<URI> getURIs() {
        Set<URI> uris = mapCookies.keySet();
        return new ArrayList<>(uris);
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // An unknown URI returns false without creating an entry.
        List<HttpCookie> cookies = mapCookies.get(uri);
        if (cookies == null) {
            return false;
        }
        boolean remove = cookies.remove(cookie);
        if (remove) {
            // Saved only when something was removed; a list that becomes empty is saved as "".
            save.setString(uri.toString(), toString(cookies));
        }
        return remove;
    }

    @Override
    public boolean removeAll() {
        // Clears memory and the whole save module; always returns true.
        mapCookies.clear();
        save.clear();
        return true;
    }

    private String toString(List<HttpCookie> cookies) {
        // An empty or null list serialises to "" rather than to an empty JSON array.
        if (cookies == null || cookies.size() <= 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (HttpCookie cookie : cookies) {
            JSONObject obj = new JSONObject();
            // If a put fails, the partly filled object is still added to the array.
            try {
                obj.put("name", cookie.getName());
                obj.put("value", cookie.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }
        return jsonArray.toString();
    }

    private List<HttpCookie> fromJson(String jsonString) {
        List<HttpCookie> cookies = new ArrayList<>();
        try {
            // Text that is not a JSON array, such as the "" written for an empty list, throws
            // JSONException; the method then returns the cookies read before the failure, here
            // none.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                HttpCookie cookie = new HttpCookie(obj.getString("name"), obj.getString("value"));
                cookies.add(cookie);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
