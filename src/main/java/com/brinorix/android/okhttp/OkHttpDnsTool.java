/*
 * Serves OkHttp's DNS lookups through the global config's DNS tool, wrapped in TimingDns with the
 * configured DNS timeout. Once the owning OkHttp is no longer reachable, it falls back to
 * SystemDnsTool.
 */
package com.brinorix.android.okhttp;

import com.brinorix.android.http.dns.BaseDnsTool;
import com.brinorix.android.http.dns.SystemDnsTool;
import com.brinorix.android.http.dns.TimingDns;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDnsTool extends BaseDnsTool implements Dns {

    /**
     * Held weakly, so this DNS tool alone does not keep the OkHttp instance reachable.
     */
    private final WeakReference<OkHttp> okHttpWeakReference;

    public OkHttpDnsTool(OkHttp okHttp) {
        this.okHttpWeakReference = new WeakReference<OkHttp>(okHttp);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return getIpAddresses(hostname);
    }

    @Override
    public List<InetAddress> getIpAddresses(String hostName) throws UnknownHostException {
        OkHttp okHttp = okHttpWeakReference.get();
        if (okHttp != null) {
            // The config is read on every lookup, so a changed DNS timeout or tool applies to the
            // next lookup without rebuilding the client.
            return new TimingDns(okHttp.getGlobalConfig().getDnsTimeout(), okHttp.getGlobalConfig().getDnsTool())
                    .getIpAddresses(hostName);
        }
        return new SystemDnsTool().getIpAddresses(hostName);
    }

}
