package com.dorsadex.facerecognitionsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = null;
  public static final String BUILD_TYPE = null;
  public static final String FLAVOR = null;
  public static final int VERSION_CODE = 0;
  public static final String VERSION_NAME = null;

  // Field values are filled in at class load time
  static {
    StringLookup.StringLookup.loadFields(BuildConfig.class, 670);
  }
}
