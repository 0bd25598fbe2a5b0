package com.garmeren.mobrix.icons.base;

import strings.StringTable;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  public static final String FLAVOR = null;
  static {
    StringTable.initClass(BuildConfig.class, 309);
  }
}
