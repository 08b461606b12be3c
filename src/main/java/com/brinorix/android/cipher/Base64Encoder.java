package com.brinorix.android.cipher;

import android.util.Base64;

/**
 * Base64 text on one line, in the standard or the URL-safe alphabet.
 */
public class Base64Encoder {

    public static String encode(byte[] raw) {
        return encode(raw, false);
    }

    public static String encode(byte[] raw, boolean urlMode) {
        if (raw == null) {
            return "";
        }
        return Base64.encodeToString(raw, urlMode ? Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
    }
}
