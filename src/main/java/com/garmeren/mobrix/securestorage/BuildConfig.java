package com.garmeren.mobrix.securestorage;

import StringLookup.StringLookup;

public final class BuildConfig {
  public static final String BUILD_TYPE = null;
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;

  static {
    // Field values are filled in at runtime
    StringLookup.initialize(BuildConfig.class, 923);
  }
}
