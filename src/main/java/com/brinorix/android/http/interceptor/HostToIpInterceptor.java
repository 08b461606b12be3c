/*
 * When the config turns it on, resolves the request host through TimingDns, records the ip and
 * host pair in IpHostRepository, rewrites the URL to use the first address found, and sets a Host
 * header holding the original host name. If the URL cannot be parsed or no address is found, the
 * request goes on unchanged.
 */
package com.brinorix.android.http.interceptor;

import com.brinorix.android.http.IpHostRepository;
import com.brinorix.android.http.dns.TimingDns;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HostToIpInterceptor implements Interceptor {

    private final IpHostRepository ipHostRepository;

    public HostToIpInterceptor(IpHostRepository ipHostRepository) {
        this.ipHostRepository = ipHostRepository;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        // useIp() returns a Boolean, and null counts as off.
        if (config.useIp()!=null && config.useIp()) {
            URL url = null;
            try {
                url = new URL(httpRequest.getUrl());
            } catch (MalformedURLException e) {}
            if (url!=null) {
                String host = url.getHost();
                String ip = findIpOfHost(host, config);
                if (ip!=null) {
                    ipHostRepository.saveIpAndHost(ip, host);
                    httpRequest = httpRequest.newBuilder()
                            .url(replaceHostWithIp(httpRequest.getUrl(), host, ip))
                            .header("Host", host)
                            .build();
                }
            }
        }
        return executor.execute(httpRequest, config);
    }

    private String findIpOfHost(String host, HttpRequestConfig config) {
        List<InetAddress> addressList = null;
        try {
            // Any exception from the lookup is dropped and treated the same as finding no address.
            addressList = new TimingDns(config.getDnsTimeout(), config.getDnsTool()).getIpAddresses(host);
        } catch (Exception e) {}
        if (addressList!=null && addressList.size()>0) return addressList.get(0).getHostAddress();
        return null;
    }

    private String replaceHostWithIp(String originUrl, String host, String ip) {
        return originUrl.replaceFirst(host, ip.indexOf(':')>=0 ? "[" + ip + "]" : ip);
    }
}
