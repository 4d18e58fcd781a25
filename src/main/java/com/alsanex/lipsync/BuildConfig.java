package com.alsanex.lipsync;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alsanex.lipsync";
  public static final String BUILD_TYPE = "release";
  public static final String buildType = "release";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BUILD_TIME = "2026-05-06 11:33";
}
