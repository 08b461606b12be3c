/*
 * Resolves hosts through the platform resolver, InetAddress.getAllByName, and wraps the returned
 * array as a fixed-size list.
 */
package com.brinorix.android.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class SystemDnsTool extends BaseDnsTool {

    @Override
    public List<InetAddress> getIpAddresses(String domain) throws UnknownHostException {

        return Arrays.asList(InetAddress.getAllByName(domain));
    }
}
