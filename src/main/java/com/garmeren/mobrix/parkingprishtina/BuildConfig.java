package com.garmeren.mobrix.parkingprishtina;

import runtime.StringLookup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  static {
    StringLookup.lookup(BuildConfig.class, 622);
  }
}
