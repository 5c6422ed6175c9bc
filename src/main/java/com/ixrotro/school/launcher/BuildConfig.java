package com.ixrotro.school.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixrotro.android.xyyf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobile_channel_yingyongbao";
  public static final int VERSION_CODE = 91003;
  public static final String VERSION_NAME = "9.1.0.0.3";
}
