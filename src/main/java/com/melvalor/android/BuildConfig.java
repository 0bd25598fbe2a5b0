package com.melvalor.android;

import ypncmcas.t;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  public static final String VERSION_NAME = null;
  public static final long VERSION_CODE = 0L;

  static {
    t.a(BuildConfig.class, 522);
  }
}
