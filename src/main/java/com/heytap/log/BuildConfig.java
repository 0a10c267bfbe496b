package com.heytap.log;

public final class BuildConfig
{
  public static final String BUILD_TYPE = "release";
  public static final String CC_VERSION = "1.1.4.0";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.log";
  public static final long SDK_VERSION_CODE = 1140L;
}
