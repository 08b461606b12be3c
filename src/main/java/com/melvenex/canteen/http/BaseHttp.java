/*
 * Abstract HTTP client base that holds shared settings (base URL, default headers and params, user
 * interceptors, global config, DNS, cookies, auth handler and logger). Every public get, post,
 * request, getBytes and getBitmap call ends in one getResponse run. getResponse builds a fresh
 * interceptor chain from the current settings and runs it through BaseHttpExecutor with the global
 * config merged with the per-call config. It then converts the raw bytes with a type-specific
 * reader and logs the result. The last link of the chain is given this object as its
 * RawResponseMaker. Because the chain is rebuilt per request, setter changes apply from the next
 * request on.
 */
package com.melvenex.canteen.http;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.dns.SystemDnsTool;
import com.melvenex.canteen.dns.TimingDns;
import com.melvenex.canteen.http.byte_array_reader.BitmapReader;
import com.melvenex.canteen.http.byte_array_reader.ByteArrayReader;
import com.melvenex.canteen.http.byte_array_reader.StringReader;
import com.melvenex.canteen.http.byte_array_reader.StubByteArrayReader;
import com.melvenex.canteen.http.interceptor.AuthInterceptor;
import com.melvenex.canteen.http.interceptor.BaseHttpExecutor;
import com.melvenex.canteen.http.interceptor.CookieHeaderInterceptor;
import com.melvenex.canteen.http.interceptor.CookieResponseInterceptor;
import com.melvenex.canteen.http.interceptor.GlobalParamInterceptor;
import com.melvenex.canteen.http.interceptor.HeaderMergeInterceptor;
import com.melvenex.canteen.http.interceptor.HostToIpInterceptor;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.interceptor.RawResponseInterceptor;
import com.melvenex.canteen.http.interceptor.RedirectResponseInterceptor;
import com.melvenex.canteen.http.interceptor.RequestLogInterceptor;
import com.melvenex.canteen.http.interceptor.UrlCheckInterceptor;
import com.melvenex.canteen.http.interceptor.UrlProduceInterceptor;
import com.melvenex.canteen.http.log.HttpLogUtil;
import com.melvenex.canteen.http.log.LogFormat;
import com.melvenex.canteen.http.log.format.BitmapResponseFormatter;
import com.melvenex.canteen.http.log.format.ByteArrayResponseFormatter;
import com.melvenex.canteen.http.log.format.ResponseFormatter;
import com.melvenex.canteen.http.log.format.StringResponseFormatter;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.HttpResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.util.ArraysUtil;
import com.melvenex.canteen.http.util.ResponseCopyUtil;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.log.singleton.Logs;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

/**
 * 基础的HTTP工具，可以方便的管理方法调用者进行HTTP请求所需要的一切配置，并且提供强大的扩展功能.
 */
public abstract class BaseHttp implements Http, RawResponseMaker {
	/**
	 * 3 * 1000 = 3000, the same connect timeout the default global config starts with; TIMEOUT
	 * likewise gives 10000.
	 */
	public static final long CONNECT_TIMEOUT = 3 * 1000;
	public static final long TIMEOUT = 10 * 1000;
	public static final boolean FOLLOW_REDIRECT = false;

	private String baseUrl = "";
	private Map<String, String> headers = new HashMap<>();
	private List<Interceptor> interceptors = new ArrayList<>();
	private Map<String, String> params = new HashMap<>();
	/**
	 * Defaults for every request. A constructor config and later mergeConfig calls are merged on
	 * top of it, while setGlobalConfig replaces it outright.
	 */
	private HttpRequestConfig globalConfig = HttpRequestConfig.create()
			.connectTimeout(CONNECT_TIMEOUT)
			.timeout(TIMEOUT)
			.log(true)
			.logFormat(LogFormat.JSON)
			.maxResponseLength(200)
			.followRedirect(true)
			.useIp(false)
			.build();
	private MimeDetector mimeDetector;
	protected TimingDns timingDns;
	/**
	 * The same instance is handed to each HostToIpInterceptor and to hostnameVerifier, linking
	 * address rewriting with certificate checks.
	 */
	private IpHostRepository ipHostRepository;
	protected CookieManager cookieManager;
	private AuthHandler authHandler;
	protected HostnameVerifier hostnameVerifier;
	private Logger logger;

	{
		mimeDetector = new AndroidMimeDetector();
		// TimingDns wraps the system resolver with 3000 as its time limit; setDnsTool and
		// setDnsTimeout act on this object.
		timingDns = new TimingDns(3000, new SystemDnsTool());
		ipHostRepository = new IpHostRepository();
		cookieManager = new CookieManager();
		hostnameVerifier = new BaseHostnameVerifier(ipHostRepository);
		logger = Logs.get();
	}

	public BaseHttp() {
		this(null);
	}

	public BaseHttp(HttpRequestConfig config) {
		// The field initializer has already built the default config, so the supplied config is
		// merged over those defaults rather than used alone.
		globalConfig = globalConfig.merge(config);
	}

	@Override
	public ByteArrayResponse getBytes(String url) {
		return getBytes(url, null);
	}

	@Override
	public ByteArrayResponse getBytes(String url, HttpRequestConfig config) {
		// The byte and bitmap shortcuts set GET here, whereas the String shortcuts leave it to
		// get(HttpRequest) or post(HttpRequest).
		return getBytes(HttpRequest.create()
				.url(url)
				.httpMethod(HttpMethod.GET)
				.build(), config);
	}

	@Override
	public ByteArrayResponse getBytes(HttpRequest request) {
		return getBytes(request, null);
	}

	@Override
	public ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config) {
		// Each typed entry point passes a formatter, a reader and an empty response of one element
		// type, so the cast matches the response object it handed in.
		return (ByteArrayResponse) getResponse(request, config, new ByteArrayResponseFormatter(), new StubByteArrayReader(), new ByteArrayResponse());
	}

	@Override
	public BitmapResponse getBitmap(String url) {
		return getBitmap(url, null);
	}

	@Override
	public BitmapResponse getBitmap(String url, HttpRequestConfig config) {
		return getBitmap(HttpRequest.create()
				.url(url)
				.httpMethod(HttpMethod.GET)
				.build(), config);
	}

	@Override
	public BitmapResponse getBitmap(HttpRequest request) {
		return getBitmap(request, null);
	}

	@Override
	public BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config) {
		return (BitmapResponse) getResponse(request, config, new BitmapResponseFormatter(), new BitmapReader(), new BitmapResponse());
	}

	@Override
	public StringResponse get(String url) {
		// No method is set here; get(HttpRequest) copies the request through newBuilder and forces
		// GET, so a request passed in directly is also sent as GET, whatever method it carried.
		return get(new HttpRequest.Builder().url(url).build());
	}

	@Override
	public StringResponse get(String url, String... params) {
		// The varargs are turned into a map by ArraysUtil.toMap and then follow the Map overload.
		return get(url, ArraysUtil.toMap(params));
	}

	@Override
	public StringResponse get(String url, Map<String, String> params) {
		return get(new HttpRequest.Builder().url(url).params(params).build());
	}

	@Override
	public StringResponse get(HttpRequest request) {
		return request(request.newBuilder().httpMethod(HttpMethod.GET).build());
	}

	@Override
	public StringResponse post(String url) {
		return post(new HttpRequest.Builder().url(url).build());
	}

	@Override
	public StringResponse post(String url, String... params) {
		return post(url, ArraysUtil.toMap(params));
	}

	@Override
	public StringResponse post(String url, Map<String, String> params) {
		return post(new HttpRequest.Builder().url(url).params(params).build());
	}

	@Override
	public StringResponse post(HttpRequest request) {
		return request(request.newBuilder().httpMethod(HttpMethod.POST).build());
	}

	@Override
	public StringResponse request(HttpRequest request) {
		return request(request, null);
	}

	@Override
	public StringResponse request(HttpRequest request, HttpRequestConfig config) {
		// Unlike get and post, this keeps the caller's HTTP method.
		return (StringResponse) getResponse(request, config, new StringResponseFormatter(), new StringReader(), new StringResponse());
	}

	protected <K> HttpResponse<K> getResponse(HttpRequest request, HttpRequestConfig requestConfig,
											  ResponseFormatter<K> formatter, ByteArrayReader<K> reader, HttpResponse<K> userResponse) {
		// A new executor and chain are made per call, so no chain object is shared between
		// requests.
		BaseHttpExecutor baseHttpExecutor = new BaseHttpExecutor(createInterceptors());
		ByteArrayResponse byteResponse = baseHttpExecutor
				.execute(request, globalConfig.merge(requestConfig));
		// ResponseCopyUtil copies the byte response's fields into userResponse, then its body is
		// replaced by the reader's conversion of the raw bytes.
		ResponseCopyUtil.copyFromArrayResponse(byteResponse, userResponse);
		userResponse.response = reader.read(byteResponse.response);
		HttpLogUtil.log(logger, userResponse, formatter, byteResponse.finalConfig);
		return userResponse;
	}

	private List<Interceptor> createInterceptors() {
		// User interceptors come first in insertion order, followed by the built-ins in a fixed
		// order that ends with RawResponseInterceptor; how the list is walked is up to
		// BaseHttpExecutor.
		List<Interceptor> list = new ArrayList<>(interceptors);
		// baseUrl is read when the chain is built, so setBaseUrl affects the next request.
		list.add(new UrlCheckInterceptor(baseUrl));
		list.add(new UrlProduceInterceptor());
		list.add(new HostToIpInterceptor(timingDns, ipHostRepository));
		list.add(new CookieHeaderInterceptor(cookieManager));
		list.add(new CookieResponseInterceptor(cookieManager));
		list.add(new HeaderMergeInterceptor(headers));
		list.add(new GlobalParamInterceptor(params));
		list.add(new RequestLogInterceptor(logger));
		list.add(new RedirectResponseInterceptor());
		list.add(new AuthInterceptor(authHandler));
		// Passes this object as the RawResponseMaker used by the last step.
		list.add(new RawResponseInterceptor(this));
		return list;
	}

	@Override
	public void setBaseUrl(String baseUrl) {
		// A null becomes ""; other values are trimmed, e.g. " api " becomes "api".
		this.baseUrl = baseUrl;
		if (this.baseUrl != null) {
			this.baseUrl = this.baseUrl.trim();
		} else {
			this.baseUrl = "";
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * 设置日志记录器.
	 *
	 * @param logger 日志记录器
	 */
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void onNetworkConnect() {
		// The null check allows setLogger(null) here.
		if (logger != null) {
			logger.w("network changed");
		}
	}

	/**
	 * 将新配置合并到当前全局配置中.
	 *
	 * @param config 新的配置
	 */
	public void mergeConfig(HttpRequestConfig config) {
		// The merge result replaces the stored config.
		globalConfig = globalConfig.merge(config);
	}

	/**
	 * 获取当前全局配置.
	 *
	 * @return 当前全局配置
	 */
	public HttpRequestConfig getGlobalConfig() {
		return globalConfig;
	}

	/**
	 * 设置全局配置，直接替换当前的全局配置.
	 *
	 * @param globalConfig 新的全局配置
	 */
	public void setGlobalConfig(HttpRequestConfig globalConfig) {
		// Stores the argument as given, instead of merging it with the built-in defaults.
		this.globalConfig = globalConfig;
	}

	/**
	 * 获取文件mime类型检测器.
	 *
	 * @return 当前使用的mime类型检测器
	 */
	public MimeDetector getMimeDetector() {
		return mimeDetector;
	}

	/**
	 * 设置文件mime类型检测器.
	 *
	 * @param mimeDetector 新的mime类型检测器
	 */
	public void setMimeDetector(MimeDetector mimeDetector) {
		this.mimeDetector = mimeDetector;
	}

	/**
	 * 设置自定义的DNS工具.
	 *
	 * @param dnsTool 自定义的DNS工具
	 */
	public void setDnsTool(BaseDnsTool dnsTool) {
		// Rejected because every request builds its HostToIpInterceptor from timingDns.
		if (dnsTool == null) {
			throw new IllegalArgumentException("Must have a dns tool!");
		}
		// A TimingDns replaces the wrapper along with its own time limit; any other tool is passed
		// to the existing wrapper's setDnsTool.
		if (dnsTool instanceof TimingDns) {
			timingDns = (TimingDns) dnsTool;
		} else {
			timingDns.setDnsTool(dnsTool);
		}
	}

	/**
	 * 设置获取ip使用的最大时延.
	 *
	 * @param timeout 最大时延，不大于0时忽略
	 */
	public void setDnsTimeout(int timeout) {
		// Zero or negative values are ignored and the current limit stays.
		if (timeout > 0) {
			timingDns.setTimeout(timeout);
		}
	}

	/**
	 * 设置自定义的CookieStore，默认使用的是内存，应用重启后Cookie丢失.
	 *
	 * @param store 自定义的CookieStore
	 */
	public void setCookieStore(CookieStore store) {
		if (store != null) {
			// The new manager uses ACCEPT_ALL, while the default new CookieManager() uses the JDK
			// default of accepting cookies only from the original server. Cookies held by the old
			// manager are not moved over, and a null store leaves everything unchanged.
			cookieManager = new CookieManager(store, CookiePolicy.ACCEPT_ALL);
		}
	}

	/**
	 * 设置当网络请求收到身份校验错误时的处理策略.
	 *
	 * @param authHandler 指定的身份验证代理
	 */
	public void setAuthHandler(AuthHandler authHandler) {
		// Read when the next chain is built; a null is passed to AuthInterceptor as is.
		this.authHandler = authHandler;
	}

	/**
	 * 设置全局的默认请求头.
	 *
	 * @param name  请求头的名
	 * @param value 请求头的值
	 */
	public void addHeader(String name, String value) {
		// A second call with the same name replaces the earlier value.
		headers.put(name, value);
	}

	/**
	 * 移除全局的默认请求头.
	 *
	 * @param name 要移除的默认请求头的名
	 */
	public void removeHeader(String name) {
		headers.remove(name);
	}

	/**
	 * 获取全局的默认请求头集合.
	 *
	 * @return 默认的请求头集合
	 */
	public Map<String, String> getHeaders() {
		// An unmodifiable view: callers see later addHeader and removeHeader changes but cannot
		// edit the map.
		return Collections.unmodifiableMap(headers);
	}

	/**
	 * 增加拦截器.
	 *
	 * @param interceptor 新增的拦截器
	 */
	public void addInterceptor(Interceptor interceptor) {
		// Duplicates are allowed, and removeInterceptor takes out only the first equal entry, per
		// List.remove.
		interceptors.add(interceptor);
	}

	/**
	 * 移除指定的拦截器.
	 *
	 * @param interceptor 被移除的拦截器
	 */
	public void removeInterceptor(Interceptor interceptor) {
		interceptors.remove(interceptor);
	}

	/**
	 * 获取当前执行网络请求的拦截器列表.
	 *
	 * @return 拦截器列表
	 */
	public List<Interceptor> getInterceptors() {
		// An unmodifiable view that reflects later add and remove calls.
		return Collections.unmodifiableList(interceptors);
	}

	/**
	 * 设置全局的默认参数.
	 *
	 * @param name  参数名
	 * @param value 参数值
	 */
	public void addParam(String name, String value) {
		params.put(name, value);
	}

	/**
	 * 移除全局默认参数.
	 *
	 * @param name 要移除的参数名
	 */
	public void removeParam(String name) {
		params.remove(name);
	}

	/**
	 * 获取全局默认参数集合.
	 *
	 * @return 全局默认参数集合
	 */
	public Map<String, String> getParams() {
		// An unmodifiable view that reflects later addParam and removeParam calls.
		return Collections.unmodifiableMap(params);
	}
}
