package com.dalreren.perftest.memoryleak.capture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.dalreren.perftest.memoryleak.capture";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalreren.perftest.memoryleak.capture";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String GIT_SHA = "43f8087";
  public static final String LIBRARY_VERSION = "1.7-SNAPSHOT";
}
