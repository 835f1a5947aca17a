package com.dallatix.vdtbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dallatix.sersale";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sersale";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.0";
  public static final String apiBaseUrl = "http://cms-host.example/ncore/api/published/";
}
