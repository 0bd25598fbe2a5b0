package com.garmeren.mobrix.virtualassistant;

import StringLookup.StringLookup;

public final class BuildConfig {
  public static final String BUILD_TYPE = null;
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String MOBRIX_SDK_VERSION = null;
  public static final Integer DIALOGUES_VERSION;

  static {
    // Field values are filled in at runtime
    StringLookup.initialize(BuildConfig.class, 1257);
    DIALOGUES_VERSION = 2;
  }
}
