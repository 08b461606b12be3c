package com.brinorix.android.http;

/**
 * Request verbs. UrlProduceInterceptor appends params to the URL only for GET, HEAD and DELETE.
 */
public enum HttpMethod {
    POST, GET, PUT, DELETE, HEAD
}
