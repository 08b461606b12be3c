package com.syvotro.android.bluetooth_printer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syvotro.android.bluetooth_printer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nexus";
    public static final int VERSION_CODE = 407;
    public static final String VERSION_NAME = "1.4.7";
}
