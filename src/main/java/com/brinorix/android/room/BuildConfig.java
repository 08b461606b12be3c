package com.brinorix.android.room;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SQL_CIPHER_VERSION = "4.5.0";
    public static final String SQL_CIPHER_NAME = "net.zetetic:android-database-sqlcipher";
    public static final String ROOM_RUNTIME_VERSION = "2.3.0";
    public static final String ROOM_RUNTIME_NAME = "androidx.room:room-runtime";
    public static final String LIB_VERSION_NAME = "1.0.46";
    public static final String LIB_NAME = "Room";
    public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.room";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nexus";
}
