package com.garmeren.mobrix.countryselection;

import StringLookup.FieldInitializer;

public final class R {

  private R() {}

  public static final class string {
    public static final int mobrix_android_templates_item_selection_search_icon_content_description;
    public static final int mobrix_android_templates_item_selection_title;
    public static final int mobrix_android_templates_item_selection_checkmark_content_description = 0;
    public static final int mobrix_android_templates_item_selection_topBar_left_action_icon_content_description;
    public static final int mobrix_android_templates_item_selection_search_text_placeholder;

    static {
      mobrix_android_templates_item_selection_search_icon_content_description = 0;
      mobrix_android_templates_item_selection_title = 0;
      mobrix_android_templates_item_selection_topBar_left_action_icon_content_description = 0;
      mobrix_android_templates_item_selection_search_text_placeholder = 0;
      FieldInitializer.initialize(string.class, 313);
    }

    private string() {}
  }

  public static final class raw {
    public static final int countries_and_codes;

    static {
      countries_and_codes = 0;
      FieldInitializer.initialize(raw.class, 2391);
    }

    private raw() {}
  }
}
