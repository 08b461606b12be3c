/*
 * Adapts a BaseDnsTool to okhttp3's Dns interface: OkHttp's lookup goes to getIpAddresses, which
 * hands the host name to the wrapped tool. The no-argument constructor wraps a SystemDnsTool.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.dns.SystemDnsTool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDnsTool extends BaseDnsTool implements Dns {
    private BaseDnsTool dns;

    public OkHttpDnsTool() {
        this(new SystemDnsTool());
    }

    public OkHttpDnsTool(BaseDnsTool dns) {
        this.dns = dns;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return getIpAddresses(hostname);
    }

    @Override
    public List<InetAddress> getIpAddresses(String host) throws UnknownHostException {
        return dns.getIpAddresses(host);
    }
}
