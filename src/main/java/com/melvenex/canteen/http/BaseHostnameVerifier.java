/*
 * Looks up the host name mapped to the given address in IpHostRepository and lets OkHttp's
 * standard verifier check the session's certificate against that name instead of the raw address.
 */
package com.melvenex.canteen.http;

import com.brinorix.android.http.IpHostRepository;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 重新实现了域名验证策略，以便使IP地址访问时能根据该IP对应的原域名验证是否可以接受当前连接.
 */
public class BaseHostnameVerifier implements HostnameVerifier {
	private IpHostRepository ipHostRepository;

	public BaseHostnameVerifier(IpHostRepository ipHostRepository) {
		this.ipHostRepository = ipHostRepository;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		String realHost = ipHostRepository.getHostByIp(hostname);
		return OkHostnameVerifier.INSTANCE.verify(realHost, session);
	}
}
