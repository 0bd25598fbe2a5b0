package com.brarotro.webrtc.ui;

import bootstrap.ClassInitializer;

public final class BuildConfig {
  public static final String BUILD_TYPE = null;
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String VERSION_NAME = null;

  // The field values are filled in at class load time.
  static {
    ClassInitializer.initialize(BuildConfig.class, 340);
  }
}
