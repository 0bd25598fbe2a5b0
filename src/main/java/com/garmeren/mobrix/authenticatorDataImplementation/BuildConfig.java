package com.garmeren.mobrix.authenticatorDataImplementation;

import StringLookup.FieldInitializer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;

  static {
    FieldInitializer.initialize(BuildConfig.class, 1681);
  }
}
