/*
 * Decodes Base64 in either alphabet into bytes, or into UTF-8 text.
 */
package com.brinorix.android.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes Base64 text, standard or URL-safe.
 */
public class Base64Decoder {

    public static String decode(String encrypted) {
        return new String(decodeToBytes(encrypted), StandardCharsets.UTF_8);
    }

    public static byte[] decodeToBytes(String encrypted) {
        if (encrypted == null) {
            return new byte[0];
        }
        // Mapping - and _ to + and / lets one decoder read URL-safe input too.
        return Base64.decode(encrypted.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }
}
