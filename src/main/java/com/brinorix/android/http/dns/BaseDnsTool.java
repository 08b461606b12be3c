/*
 * Gives every DnsTool implementation a single-address lookup built on top of getIpAddresses.
 */
package com.brinorix.android.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public abstract class BaseDnsTool implements DnsTool {

    /**
     * Returns the text form of the first resolved address, or null when the lookup throws
     * UnknownHostException or yields no addresses.
     */
    public String getIp(String domain) {
        List<InetAddress> ipAddresses = null;
        try {
            ipAddresses = getIpAddresses(domain);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (ipAddresses != null &&ipAddresses.size() > 0) {
            return ipAddresses.get(0).getHostAddress();
        }
        return null;
    }
}
