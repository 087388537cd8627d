package com.renvetia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.renvetia_599";
  public static final String BUILD_TYPE = "releaseId599";
  public static final String FLAVOR = "id_599";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "2.2";
}
