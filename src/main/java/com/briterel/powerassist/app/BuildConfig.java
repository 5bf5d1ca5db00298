package com.briterel.powerassist.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.briterel.powerassist";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "";
  public static final String GOOGLE_ANALYTICS_ID = "";
  public static final Boolean GOOGLE_ANALYTICS_ENABLED = true;
  public static final Boolean AWS_ANALYTICS_ENABLED = GOOGLE_ANALYTICS_ENABLED;
}
