package com.garmeren.mobrix.digitalcommerce;

import StringLookup.FieldInitializer;

public final class R {

  private R() {}

  public static final class string {
    public static final int mobrix_digitalcommerce_offerdetails_screen_back_button_description;
    public static final int mobrix_digitalcommerce_offerdetails_screen_topbar_title;

    static {
      mobrix_digitalcommerce_offerdetails_screen_back_button_description = 0;
      mobrix_digitalcommerce_offerdetails_screen_topbar_title = 0;
      FieldInitializer.initialize(string.class, 2138);
    }

    private string() {}
  }
}
