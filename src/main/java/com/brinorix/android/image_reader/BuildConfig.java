package com.brinorix.android.image_reader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.image_reader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final String LIB_NAME = "ImageReader";
  public static final String LIB_VERSION_NAME = "1.0.78";
  public static final String LIB_GIF_VERSION_NAME = "1.2.23";
  public static final String LIB_GIF_ARTIFACT_ID = "pl.droidsonroids.gif:android-gif-drawable";
}
