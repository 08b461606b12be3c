/*
 * Maps file extensions to MIME types and back, asking Android's MimeTypeMap first and using its
 * own registered entries only when the platform returns null or empty. The two directions are
 * stored separately, so registering one direction does not fill the other.
 */
package com.brinorix.android.file.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtil extends InitializableObject {

    private static MimeTypeUtil instance;
    private final Map<String, String> extensionToMimeType = new HashMap<>();
    private final Map<String, String> mimeTypeToExtensionMap = new HashMap<>();

    public static MimeTypeUtil getInstance() {
        if (instance == null) {
            instance = new MimeTypeUtil();
        }
        return instance;
    }

    /**
     * Adds types the platform may not know; only json is registered in reverse, so
     * getExtension("application/x-sqlite3") gives "" unless the platform knows that type.
     */
    private MimeTypeUtil() {
        registerExtension("log", "text/plain");
        registerExtension("sqlite3", "application/x-sqlite3");
        registerExtension("db", "application/x-sqlite3");
        registerExtension("db3", "application/x-sqlite3");
        registerExtension("sqlite", "application/x-sqlite3");
        registerExtension("json", "application/json");
        registerExtension("properties", "text/plain");
        registerMimeType("application/json", "json");
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    /**
     * Returns "" for a null or unknown type.
     */
    public String getExtension(final String mimeType) {
        if (mimeType != null) {
            final MimeTypeMap mtm = MimeTypeMap.getSingleton();
            final String mimeTypeExtension = mtm.getExtensionFromMimeType(mimeType);
            if (mimeTypeExtension != null && mimeTypeExtension.length() > 0) {
                return mimeTypeExtension;
            } else if (mimeTypeToExtensionMap.containsKey(mimeType)) {
                return mimeTypeToExtensionMap.get(mimeType);
            }
        }
        return "";
    }

    /**
     * "db" returns the platform's answer if it has one, else "application/x-sqlite3"; the local
     * map is case-sensitive, so "DB" finds nothing there.
     */
    public String getMimeType(final String extension) {
        if (extension != null) {
            final MimeTypeMap mtm = MimeTypeMap.getSingleton();
            final String extensionMimeType = mtm.getMimeTypeFromExtension(extension);
            if (extensionMimeType != null && extensionMimeType.length() > 0) {
                return extensionMimeType;
            } else if (extensionToMimeType.containsKey(extension)){
                return extensionToMimeType.get(extension);
            }
        }
        return "";
    }

    /**
     * Registering the same extension again replaces the earlier type; null arguments are ignored.
     */
    public void registerExtension(final String extension, final String mimeType) {
        if (extension != null && mimeType != null) {
            extensionToMimeType.put(extension, mimeType);
        }
    }

    public void registerMimeType(final String mimeType, final String extension) {
        if (extension != null && mimeType != null) {
            mimeTypeToExtensionMap.put(mimeType, extension);
        }
    }
}
