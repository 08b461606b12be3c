/*
 * Reports whether a path parses as a URL whose protocol is exactly http or https. Anything that
 * fails to parse, null included, prints the stack trace and returns false.
 */
package com.brinorix.android.image_loader.util;

import java.net.URL;

public class PathUtil {
    private static final String HTTP    = "http";
    private static final String HTTPS   = "https";

    public static boolean isRemotePath(String imagePath) {
        try {
            URL url         = new URL(imagePath);
            String protocol = url.getProtocol();

            return  (protocol.contentEquals(HTTP) || protocol.contentEquals(HTTPS));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
