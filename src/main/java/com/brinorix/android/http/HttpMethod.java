package com.melvenex.canteen.http;

/**
 * Request verbs. UrlProduceInterceptor appends params to the URL only for GET and DELETE.
 */
public enum HttpMethod {
    POST, GET, PUT, DELETE
}
