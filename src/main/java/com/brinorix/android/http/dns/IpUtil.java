/*
 * Converts dotted IPv4 text into a four-byte array.
 */
package com.brinorix.android.http.dns;

public class IpUtil {

    public static byte[] toBytes(String ip) {
        byte[] bytes = new byte[0];
        if (ip != null) {
            String[] split = ip.split("\\.");
            if (split.length == 4) {
                bytes = new byte[4];
                bytes[0] = (byte) (Integer.parseInt(split[0]) & 0xff);

                bytes[1] = (byte) (Integer.parseInt(split[1]) & 0xff);
                bytes[2] = (byte) (Integer.parseInt(split[2]) & 0xff);
                bytes[3] = (byte) (Integer.parseInt(split[3]) & 0xff);
            }
        }
        return bytes;
    }
}
