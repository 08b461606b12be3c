/*
 * Keeps an in-memory mapping from IP address to host name. Lookups fall back to the IP string
 * itself when nothing was saved for it.
 */
package com.brinorix.android.http;

import java.util.HashMap;
import java.util.Map;

public class IpHostRepository
{
	private final Map<String, String> ipHostMap;

	public IpHostRepository()
	{
		this.ipHostMap = new HashMap<>();
	}

	//---------------------------------------------------------------------------------------------
	// 公有函数
	//---------------------------------------------------------------------------------------------
	public void saveIpAndHost(String ip, String host)
	{
		this.ipHostMap.put(ip, host);
	}

	public String getHostByIp(String ip)
	{
		String host = this.ipHostMap.get(ip);

		// An unknown IP is returned unchanged, so callers always get a usable address string.
		if (host == null)
			return ip;

		return host;
	}
}
