/*
 * Derives an uppercase MD5 key from its arguments, joining each one with a one-character
 * delimiter. The delimiter is the middle character of the string formed by each argument's own
 * middle character. With "ab" and "cde", the middles "b" and "d" form "bd", whose middle is "d",
 * so "abdcded" is hashed.
 */
package com.brinorix.android.cipher;

import com.brinorix.android.cipher.md5.Md5Util;

/**
 * KeyGenerator
 */
public class KeyGenerator {

    private final Md5Util md5Util = new Md5Util();

    /**
     * create key
     */
    public String create(String... args) {
        if (args == null || args.length == 0) {
            return md5Util.md5("S").toUpperCase();
        }
        StringBuilder sb = new StringBuilder();
        String delimiter = find(args);
        for (String arg : args) {
            sb.append(arg).append(delimiter);
        }
        return md5Util.md5(sb.toString()).toUpperCase();
    }

    /**
     * find one letter
     */
    private String find(String... args) {
        StringBuilder key = new StringBuilder();
        for (String arg : args) {
            key.append(find(arg));
        }
        return find(key.toString());
    }

    /**
     * find one letter
     */
    private String find(String key) {
        int size = key.length();
        // Strings shorter than two characters yield "T".
        if (size < 2) {
            return "T";
        }
        int position = size / 2;
        return key.substring(position, position + 1);
    }
}
