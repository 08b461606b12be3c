package com.brinorix.android.pinyin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.pinyin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final String LIB_NAME = "PinYin";
  public static final String LIB_VERSION_NAME = "1.0.2";
  public static final String tinypinyin_NAME = "com.github.promeg:tinypinyin";
  public static final String tinypinyin_VERSION_NAME = "2.0.3";
  public static final String ahocorasick_NAME = "org.ahocorasick:ahocorasick";
  public static final String ahocorasick_VERSION_NAME = "0.6.3";
}
