package com.example.heikoschffel.test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.appdev.test";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "fdroid";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from product flavor: fdroid
  public static final boolean DONATIONS_GOOGLE = false;
}
