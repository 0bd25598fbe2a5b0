package com.melvalor.android;

import ypncmcas.t;

/** Resource identifiers used by the library. */
public final class R {

  private R() {
  }

  /**
   * View identifiers used by the SDK.
   */
  public static final class id {
    public static final int melvalor_in_app_message;

    static {
      melvalor_in_app_message = 0;
      t.a(id.class, 1213);
    }

    /** Prevent instantiation. */
    private id(){}
  }
}
