/*
 * Interceptor that, when the config's useIp() is true (null counts as false), resolves the URL's
 * host through DnsTool, records the IP and host in IpHostRepository, and rewrites the URL to the
 * resolved address with a Host header that keeps the original name. A malformed URL, a failed
 * lookup or an empty result leaves the request as it was, and the request is executed in every
 * case.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.dns.DnsTool;
import com.melvenex.canteen.http.IpHostRepository;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 取出请求 URL 中的域名，通过 dns 查找出对应的 ip，
 * 将域名替换为 ip 并带上 Host 头，创建一个新的请求交给execute方法执行。
 */
public class HostToIpInterceptor implements Interceptor {

    private DnsTool dnsTool;
    private IpHostRepository ipHostRepository;

    public HostToIpInterceptor(DnsTool dnsTool, IpHostRepository ipHostRepository) {
        this.dnsTool = dnsTool;
        this.ipHostRepository = ipHostRepository;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        //如果需要使用ip的话
        if (config.useIp() != null && config.useIp()){
            // A MalformedURLException leaves url null, which skips the rewrite.
            URL url = null;
            try {
                url = new URL(request.getUrl());
            } catch (MalformedURLException e) {

            }
            if (url != null){
                String host = url.getHost();
                String ipAddress = findIpOfHost(host);
                if (ipAddress != null){
                    ipHostRepository.saveIpAndHost(ipAddress,host);
                    String urlWithIp = replaceHostWithIp(request.getUrl(),host,ipAddress);
                    request = request.newBuilder().url(urlWithIp).header("Host",host).build();
                }
            }
        }

        return executor.execute(request,config);
    }


    private String findIpOfHost(String host){
        List<InetAddress> inetAddressList = null;
        // Any exception from DnsTool is swallowed and treated as no address found.
        try {
            inetAddressList = dnsTool.getIpAddresses(host);
        } catch (Exception e) {

        }

        if (inetAddressList!=null && inetAddressList.size() > 0){
            // Only the first resolved address is used; the others are ignored.
            InetAddress inetAddress = inetAddressList.get(0);

            return inetAddress.getHostAddress();
        }

        return null;
    }

    /**
     * 将原地址中的域名替换为 ip 地址
     */
    private String replaceHostWithIp(String originUrl,String host,String ip){
        return originUrl.replaceFirst(host,ip.indexOf(':')>=0 ? "[" + ip + "]" : ip);
    }
}
