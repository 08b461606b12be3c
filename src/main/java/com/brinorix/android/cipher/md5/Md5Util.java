/*
 * Hashes bytes, or text as UTF-8, with MD5 through one shared instance; the hex form is built from
 * md5ToBytes, two lowercase digits per byte.
 */
package com.brinorix.android.cipher.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as bytes or as lowercase hex.
 */
public class Md5Util {

    private static final Md5Util instance = new Md5Util();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static Md5Util getInstance() {
        return instance;
    }

    public String md5(String raw) {
        // Null text hashes like an empty array.
        return md5(raw == null ? new byte[0] : raw.getBytes(StandardCharsets.UTF_8));
    }

    public String md5(byte[] raw) {
        byte[] digest = md5ToBytes(raw);
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // High nibble first; the mask drops sign bits, so byte 0xA3 gives 'a' then '3'.
            hex[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(hex);
    }

    public byte[] md5ToBytes(byte[] raw) {
        try {
            // A new digest for each call keeps concurrent callers apart.
            return MessageDigest.getInstance("MD5").digest(raw);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
