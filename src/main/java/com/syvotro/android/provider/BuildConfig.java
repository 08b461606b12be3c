package com.syvotro.android.provider;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syvotro.provider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zqsyProduction";
  public static final String FLAVOR_sign = "zqsy";
  public static final String FLAVOR_cms = "Production";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "1.0.4";
  public static final String CMS_HOST = "https://cms.host.example/";
}
