package com.brinorix.android.qr_code;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
    public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.qr_code";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "local";

    public static final String LIB_NAME = "QrCode";
    public static final String LIB_VERSION_NAME = "1.0.15";

    public static final String LIB_ZXING_NAME = "com.google.zxing:core";
    public static final String LIB_ZXING_VERSION = "3.5.0";
}
