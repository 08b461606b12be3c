/*
 * Interceptor that writes one log entry for the request as it reaches this point in the chain,
 * then executes it unchanged.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.log.HttpLogUtil;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.log.Logger;

/**
 * 在执行方法之前，能取得一次包含请求完整信息的日志对象。
 * 增强了 Http 执行前的 Debug 能力。
 */
public class RequestLogInterceptor implements Interceptor {

    private Logger logger;

    public RequestLogInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        // Writes only if config is non-null, has a log format and has isLog() true; otherwise this
        // call does nothing.
        HttpLogUtil.log(logger,request,config);
        //拦截并写下部分日志后，交给下游执行
        return executor.execute(request, config);
    }
}
