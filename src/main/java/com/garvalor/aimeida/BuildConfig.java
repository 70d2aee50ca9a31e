package com.garvalor.aimeida;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvalor.aimeida";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100001;
  public static final String VERSION_NAME = "1.0.1";
}
