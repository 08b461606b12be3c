package com.syvotro.stub_server;

import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.interceptor.Interceptor;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The setting that points the code's fixed hosts at this machine (a stand-in piece for runs and
 * tests, not the app's own code): a request to one of HOSTS goes to the address in the system
 * property stub.server instead (default http://127.0.0.1:8090, the stub server's default), path
 * and query kept. Runs first in the chain, so the request log and the engine see the new URL.
 */
public class StubServerInterceptor implements Interceptor {
    public static final String PROPERTY = "stub.server";
    public static final String DEFAULT_ADDRESS = "http://127.0.0.1:" + StubServer.DEFAULT_PORT;

    /**
     * The hosts the code names: the company server, its development IP, the CMS host and the
     * agreement pages.
     */
    public static final List<String> HOSTS = Arrays.asList(
            "cms.company.example", "192.168.1.26", "cms.provider.example", "agreement.provider.example");

    private final String address;

    public StubServerInterceptor(String address) {
        this.address = address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    /**
     * Adds the interceptor to HttpTools (held until the engine is set, if it isn't yet).
     */
    public static void install() {
        HttpTools.getInstance().addInterceptor(new StubServerInterceptor(System.getProperty(PROPERTY, DEFAULT_ADDRESS)));
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig config) {
        try {
            URL url = new URL(httpRequest.getUrl());
            if (HOSTS.contains(url.getHost())) {
                httpRequest = httpRequest.newBuilder().url(address + url.getFile()).build();
            }
        } catch (MalformedURLException e) {
            // A relative or empty URL is left to the chain, which joins it to the base URL.
        }
        return executor.execute(httpRequest, config);
    }
}
