package com.brinorix.android.okhttp;

public final class BuildConfig {

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "local";
    public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.okhttp";

    public static final boolean DEBUG = false;

    // 当前组件的库名称
    public static final String LIB_NAME = "OkHttp";
    public static final String LIB_VERSION_NAME = "1.0.67";

    // 当前组件OkHttp的库名称
    public static final String Okhttp_LIB_NAME = "com.squareup.okhttp3:okhttp";
    public static final String Okhttp_LIB_VERSION_NAME = "4.9.0";
}
