/*
 * Contract for resolving a host name to its list of addresses.
 */
package com.brinorix.android.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsTool {

    List<InetAddress> getIpAddresses(String domain) throws UnknownHostException;
}
