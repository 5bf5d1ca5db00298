package com.briterel.powerassist;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briterel.powerassist";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "2.9.3";
    public static final Boolean AWS_ANALYTICS_ENABLED = true;
    public static final Boolean GOOGLE_ANALYTICS_ENABLED = AWS_ANALYTICS_ENABLED;
    public static final String GOOGLE_ANALYTICS_ID = "UA-00000000-0";
}
