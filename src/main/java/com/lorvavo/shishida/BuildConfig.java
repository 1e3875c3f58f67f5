package com.lorvavo.shishida;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvavo.shishida";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shishida";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  // Field from build type: release
  public static final boolean LOG_DEBUG = false;
}
