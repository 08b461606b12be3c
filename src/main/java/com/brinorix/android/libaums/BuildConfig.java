package com.brinorix.android.libaums;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.libaums";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIB_NAME = "libaums";
  public static final String LIB_VERSION_NAME = "0.8.2";
  public static final String LIB_CORE_VERSION = "1.7.0";
  public static final String LIB_ANDROIDX_CORE_NAME = "androidx.core:core";
  public static final String LIB_ANDROIDX_CORE_KTX_NAME = "androidx" + "" + ".core:core-ktx";
  public static final String BUILD_TYPE = "release";
}
