package com.garmeren.mobrix.chatinfobip;

import StringLookup.FieldInitializer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  public static final String SERVICE_USED = null;
  public static final String FLAVOR = null;

  static {
    FieldInitializer.initialize(BuildConfig.class, 55);
  }
}
