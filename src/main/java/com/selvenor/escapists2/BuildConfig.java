package com.selvenor.escapists2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peltefen.free.hykb";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.29";
  public static final int VERSION_CODE = 171;
}
