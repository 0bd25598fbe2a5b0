package com.garmeren.mobrix.itemselection;

import loader.StringLookup;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  static {
    StringLookup.initialize(BuildConfig.class,469);
  }
}
