package com.brinorix.android.boilerplate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.boilerplate";
  public static final String BUILD_TYPE = "release";
  public static final String LIB_NAME = "Boilerplate";
  public static final String LIB_VERSION_NAME = "1.0.231";
  public static final String FLAVOR = "local";
  public static final String VERSION_NAME = "1.0.231";
}
