package com.brinorix.android.library_viewer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.android.library_viewer";
  public static final boolean DEBUG = false;
  public static final String LIB_NAME = "LibraryViewer";
  public static final String LIB_VERSION_NAME = "1.0.33";
  public static final String LIB_GROUP = "com.brinorix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
}
