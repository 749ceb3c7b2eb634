package com.solrotra.cloud.office.busi.smartlink;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solrotra.cloud.office.busi.smartlink.zgt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "2.4.0";
    public static final boolean GOOGLE_SERVICE_SUPPORTED = true;
    public static final String XIAOMI_APP_ID = "<XIAOMI_APP_ID>";
    public static final String XIAOMI_APP_KEY = "<XIAOMI_APP_KEY>";
}
