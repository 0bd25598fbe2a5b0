package com.garmeren.mobrix.authenticator;

import StringLookup.FieldInitializer;

public final class R {

  private R() {}

  public static final class string {
    public static final int error_retries_last_try;
    public static final int error_retries;

    static {
      error_retries_last_try = 0;
      error_retries = 0;
      FieldInitializer.initialize(string.class, 2268);
    }

    private string() {}
  }
}
