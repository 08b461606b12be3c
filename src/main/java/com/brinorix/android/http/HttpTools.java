/*
 * Gives the app one shared entry point for HTTP work, handing every request, header and WebSocket
 * call to a pluggable BaseHttp backend and its optional HttpUi screens. Config, interceptors and a
 * proxy set before setHttpTool is called are held here and replayed onto the backend when it
 * arrives. The typed get/post/request variants fetch a StringResponse and then parse it with
 * DataParseUtil, returning null when no response came back. Initialization, run once through
 * InitializableObject.init, opens a Room database named "Http" that getDatabase exposes
 * afterwards.
 */
package com.brinorix.android.http;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.http.download_file.manager.DownloadFileManager;
import com.brinorix.android.http.interceptor.Interceptor;
import com.brinorix.android.http.request.HttpRequest;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http.response.BitmapResponse;
import com.brinorix.android.http.response.ByteArrayResponse;
import com.brinorix.android.http.response.DataParseUtil;
import com.brinorix.android.http.response.DataResponse;
import com.brinorix.android.http.response.ParseUtil;
import com.brinorix.android.http.response.StringResponse;
import com.brinorix.android.http.util.GenericOf;
import com.brinorix.android.http.web_socket.WebSocketCallback;
import com.brinorix.android.http.web_socket.WebSocketManager;
import com.brinorix.android.room.DatabaseCreateCallback;
import com.brinorix.android.room.DatabaseRequest;
import com.brinorix.android.room.RoomDatabase;
import com.brinorix.android.room.Rooms;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpTools extends InitializableObject implements Http
{
	//---------------------------------------------------------------------------------------------
	// 单例
	//---------------------------------------------------------------------------------------------
	private static HttpTools instance;

	//---------------------------------------------------------------------------------------------
	// 成员变量
	//---------------------------------------------------------------------------------------------
	private HttpRequestConfig unmergeConfig;
	/**
	 * Interceptors added before a backend exists, kept in call order so they are applied in that
	 * same order later; null until the first one is queued.
	 */
	private List<Interceptor> notAddInterceptors;
	/**
	 * Proxy set before a backend exists; only the latest one is kept.
	 */
	private Proxy unsetProxy;

	/**
	 * Stays null until the Room creation callback delivers the database, and stays null if
	 * creation fails or init never runs.
	 */
	private HttpDatabase database;

	/**
	 * Backend that every request method calls directly, so it must be set with setHttpTool before
	 * any request, header or WebSocket call is made.
	 */
	private BaseHttp httpTool;
	/**
	 * Optional; each show method checks it for null and does nothing when it is missing.
	 */
	private HttpUi ui;

	//---------------------------------------------------------------------------------------------
	// 构造函数
	//---------------------------------------------------------------------------------------------
	private HttpTools()
	{

	}

	//---------------------------------------------------------------------------------------------
	// 公有函数
	//---------------------------------------------------------------------------------------------
	public static HttpTools getInstance()
	{
		// The lock makes sure concurrent first calls still create only one instance.
		synchronized (HttpTools.class)
		{
			if (instance == null)
				instance = new HttpTools();
		}

		return instance;
	}

	public BaseHttp getHttpTool()
	{
		return this.httpTool;
	}

	/**
	 * A null argument is ignored, so the current backend and any pending settings are kept as they
	 * are.
	 */
	public void setHttpTool(BaseHttp httpTool)
	{
		if (httpTool != null)
		{
			this.httpTool = httpTool;

			// Pending config is merged into the new backend once and then dropped, so a later
			// backend swap does not get it again.
			if (this.unmergeConfig != null)
			{
				this.httpTool.mergeConfig(this.unmergeConfig);

				this.unmergeConfig = null;
			}

			// Queued interceptors go to the backend in the order they were added, and the queue is
			// then discarded.
			if (this.notAddInterceptors != null && this.notAddInterceptors.size() > 0)
			{
				for (Interceptor interceptor : this.notAddInterceptors)
				{
					this.httpTool.addInterceptor(interceptor);
				}

				this.notAddInterceptors.clear();
				this.notAddInterceptors = null;
			}

			// The pending proxy is applied once and cleared; if setProxy was never called, the
			// backend keeps its own proxy setting.
			if (this.unsetProxy != null)
			{
				this.httpTool.setProxy(this.unsetProxy);

				this.unsetProxy = null;
			}
		}
	}

	public HttpUi getUi()
	{
		return ui;
	}

	public void setUi(HttpUi ui)
	{
		this.ui = ui;
	}

	//---------------------------------------------------------------------------------------------
	// 网络请求的执行
	//---------------------------------------------------------------------------------------------
	@Override
	public ByteArrayResponse getBytes(String url)
	{
		// Like the other plain delegates below, this adds no null check of its own, so the backend
		// must already be set.
		return httpTool.getBytes(url);
	}

	@Override
	public ByteArrayResponse getBytes(String url, HttpRequestConfig config)
	{
		return httpTool.getBytes(url, config);
	}

	@Override
	public ByteArrayResponse getBytes(HttpRequest request)
	{
		return httpTool.getBytes(request);
	}

	@Override
	public ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config)
	{
		return httpTool.getBytes(request, config);
	}

	@Override
	public BitmapResponse getBitmap(String url)
	{
		return httpTool.getBitmap(url);
	}

	@Override
	public BitmapResponse getBitmap(String url, HttpRequestConfig config)
	{
		return httpTool.getBitmap(url, config);
	}

	@Override
	public BitmapResponse getBitmap(HttpRequest request)
	{
		return httpTool.getBitmap(request);
	}

	@Override
	public BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config)
	{
		return httpTool.getBitmap(request, config);
	}

	@Override
	public StringResponse get(String url)
	{
		return httpTool.get(url);
	}

	/**
	 * Same fetch as get(url), with the body turned into a DataResponse of clazz; a null
	 * StringResponse gives null and skips parsing.
	 */
	public <T> DataResponse<T> get(String url, Class<T> clazz)
	{
		StringResponse stringResponse = httpTool.get(url);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse get(String url, String... params)
	{
		return httpTool.get(url, params);
	}

	@Override
	public StringResponse get(String url, Map<String, String> params)
	{
		return httpTool.get(url, params);
	}

	/**
	 * Goes through this class's get(HttpRequest), so it uses the same backend path, then parses
	 * the body without a target class.
	 */
	public DataResponse<String> getData(HttpRequest request)
	{
		StringResponse stringResponse = get(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse);

		return null;
	}

	public <T> DataResponse<T> get(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = get(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	/**
	 * Parses the body as a list of clazz elements, for example a JSON array of two objects becomes
	 * a DataResponse holding a two-element List<T>.
	 */
	public <T> DataResponse<List<T>> getList(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = get(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponseToList(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse get(HttpRequest request)
	{
		return httpTool.get(request);
	}

	@Override
	public StringResponse post(String url)
	{
		return httpTool.post(url);
	}

	public <T> DataResponse<T> post(String url, Class<T> clazz)
	{
		StringResponse stringResponse = httpTool.post(url);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse post(String url, String... params)
	{
		return httpTool.post(url, params);
	}

	@Override
	public StringResponse post(String url, Map<String, String> params)
	{
		return httpTool.post(url, params);
	}

	public DataResponse<String> postData(HttpRequest request)
	{
		StringResponse stringResponse = post(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse);

		return null;
	}

	public <T> DataResponse<T> post(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = post(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	public <T> DataResponse<List<T>> postList(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = post(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponseToList(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse post(HttpRequest request)
	{
		return httpTool.post(request);
	}

	public DataResponse<String> requestData(HttpRequest request)
	{
		StringResponse stringResponse = request(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse);

		return null;
	}

	public <T> DataResponse<T> request(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = request(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	public <T> DataResponse<List<T>> requestList(HttpRequest request, Class<T> clazz)
	{
		StringResponse stringResponse = request(request);

		if (stringResponse != null)
			return DataParseUtil.parseResponseToList(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse request(HttpRequest request)
	{
		return httpTool.request(request);
	}

	/**
	 * The per-call config goes only to this one request and is not merged into the shared config.
	 */
	public <T> DataResponse<List<T>> requestList(HttpRequest request, HttpRequestConfig config, Class<T> clazz)
	{
		StringResponse stringResponse = request(request, config);

		if (stringResponse != null)
			return DataParseUtil.parseResponseToList(stringResponse, clazz);

		return null;
	}

	public <T> DataResponse<T> request(HttpRequest request, HttpRequestConfig config, Class<T> clazz)
	{
		StringResponse stringResponse = request(request, config);

		if (stringResponse != null)
			return DataParseUtil.parseResponse(stringResponse, clazz);

		return null;
	}

	@Override
	public StringResponse request(HttpRequest request, HttpRequestConfig config)
	{
		return httpTool.request(request, config);
	}

	@Override
	public void cancel(String tag)
	{
		httpTool.cancel(tag);
	}

	@Override
	public void setBaseUrl(String baseUrl)
	{
		httpTool.setBaseUrl(baseUrl);
	}

	@Override
	public String getBaseUrl()
	{
		return httpTool.getBaseUrl();
	}

	@Override
	public void addHeader(String key, String value)
	{
		httpTool.addHeader(key, value);
	}

	@Override
	public void removeHeader(String key)
	{
		httpTool.removeHeader(key);
	}

	@Override
	public String getHeader(String key)
	{
		return httpTool.getHeader(key);
	}

	@Override
	public Map<String, String> getHeaders()
	{
		return httpTool.getHeaders();
	}

	@Override
	public void onNetworkConnect()
	{
		httpTool.onNetworkConnect();
	}

	@Override
	public WebSocketManager openWebSocket(String url, WebSocketCallback callback, boolean needReconnect)
	{
		return httpTool.openWebSocket(url, callback, needReconnect);
	}

	//---------------------------------------------------------------------------------------------
	// 用户界面
	//---------------------------------------------------------------------------------------------
	public void showLog(Box parent)
	{
		// Does nothing when no UI was registered.
		if (ui != null)
			ui.showLog(parent);
	}

	//---------------------------------------------------------------------------------------------
	// HTTP请求库的配置
	//---------------------------------------------------------------------------------------------
	public void setConfig(HttpRequestConfig config)
	{
		mergeConfig(config);
	}

	/**
	 * Before a backend exists, calls are folded together. For example, setting configs A and then
	 * B stores A.merge(B), and setHttpTool later merges that single result.
	 */
	public void mergeConfig(HttpRequestConfig config)
	{
		if (this.httpTool != null)
		{
			this.httpTool.mergeConfig(config);
		}
		else
		{
			// The first pending config is stored as given, and each later one is merged onto the
			// value held so far.
			if (this.unmergeConfig != null)
				this.unmergeConfig = this.unmergeConfig.merge(config);
			else
				this.unmergeConfig = config;
		}
	}

	//---------------------------------------------------------------------------------------------
	// HTTP请求的模拟测试
	//---------------------------------------------------------------------------------------------
	public void showHttpTest(Box parent)
	{
		if (ui != null)
			ui.showHttpTest(parent);
	}

	public void showHttpTest(String baseUrl, String api, Box parent)
	{
		if (ui != null)
			ui.showHttpTest(baseUrl, api, parent);
	}

	//---------------------------------------------------------------------------------------------
	// HTTP请求的代理和超时设置
	//---------------------------------------------------------------------------------------------
	public void showProxySetting(Box parent)
	{
		if (ui != null)
			ui.showProxySetting(parent);
	}

	public void showTimeoutSetting(Box parent)
	{
		if (ui != null)
			ui.showTimeoutSetting(parent);
	}

	//---------------------------------------------------------------------------------------------
	// 下载记录
	//---------------------------------------------------------------------------------------------
	public void showDownload(Box parent)
	{
		// This uses the download manager directly and does not need an HttpUi to be registered.
		DownloadFileManager.getInstance().showRecords(parent);
	}

	//---------------------------------------------------------------------------------------------
	// HTTP请求的代理设置
	//---------------------------------------------------------------------------------------------
	public void setProxy(Proxy proxy)
	{
		// Without a backend the proxy is only stored, and a second call before setHttpTool
		// replaces the first.
		if (this.httpTool != null)
		{
			this.httpTool.setProxy(proxy);
		}
		else
		{
			this.unsetProxy = proxy;
		}
	}

	//---------------------------------------------------------------------------------------------
	// 保护函数
	//---------------------------------------------------------------------------------------------
	@Override
	protected void doInitialWork(Context context)
	{
		// Asks Rooms for the "Http" database backed by HttpDatabase. The instance is stored only
		// when the success callback runs.
		Rooms.getInstance().createDatabase(DatabaseRequest.create().name("Http").clazz(HttpDatabase.class).build(), new DatabaseCreateCallback<RoomDatabase>()
		{

			@Override
			public void onCreateDaoSuccess(RoomDatabase database)
			{
				HttpTools.this.database = (HttpDatabase) database;
			}

			// On failure database stays null, so callers of getDatabase must handle null.
			@Override
			public void onCreateFailed()
			{

			}

		});
	}

	/**
	 * Nothing is released, so the database and backend stay set after destroy. A later init
	 * creates the database again.
	 */
	@Override
	protected void doDestroyWork(Context context)
	{

	}

	//---------------------------------------------------------------------------------------------
	// 公有函数
	//---------------------------------------------------------------------------------------------
	public HttpDatabase getDatabase()
	{
		return this.database;
	}

	/**
	 * Goes straight to the backend when it exists; otherwise the interceptor is queued for
	 * setHttpTool.
	 */
	public void addInterceptor(Interceptor interceptor)
	{
		if (httpTool != null)
		{
			httpTool.addInterceptor(interceptor);
		}
		else
		{
			if (this.notAddInterceptors == null)
				this.notAddInterceptors = new ArrayList<>();

			this.notAddInterceptors.add(interceptor);
		}
	}

	// 解析为带泛型参数的容器类型
	public <C, T> C parseResponse(StringResponse stringResponse, Class<C> containerClass, Class<T> tClass)
	{
		// Builds a parameterized type such as List<T> from the container and element classes, then
		// parses with it.
		return parseResponse(stringResponse, new GenericOf(containerClass, tClass));
	}

	public <T> T parseResponse(StringResponse stringResponse, Class<T> tClass)
	{
		// Returns null when there is no response or no body text.
		if (stringResponse != null && stringResponse.response != null)
			return ParseUtil.parseDto(stringResponse.response, tClass);

		return null;
	}

	public <T> T parseResponse(StringResponse stringResponse, Type type)
	{
		if (stringResponse != null && stringResponse.response != null)
			return ParseUtil.parseDto(stringResponse.response, type);

		return null;
	}
}
