package com.melvenex.canteen.printer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melvenex.canteen.printer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nexus";
  public static final int VERSION_CODE = 407;
  public static final String VERSION_NAME = "1.4.7";
}
