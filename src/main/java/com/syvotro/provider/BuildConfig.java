package com.syvotro.provider;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvotro.provider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zqsyLocalProd";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.5";
  public static final String FLAVOR_mode = "local";
  public static final String FLAVOR_sign = "zqsy";
  public static final String FLAVOR_cms = "prod";
  public static final String CMS_HOST = "https://cms.provider.example/";
}
