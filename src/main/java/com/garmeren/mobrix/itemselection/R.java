package com.garmeren.mobrix.itemselection;

import loader.StringLookup;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int mobrix_android_templates_item_selection_checkmark_content_description =0;

    public static final int mobrix_android_templates_item_selection_search_icon_content_description;

    public static final int mobrix_android_templates_item_selection_search_text_placeholder;

    public static final int mobrix_android_templates_item_selection_title;

    public static final int mobrix_android_templates_item_selection_topBar_left_action_icon_content_description;

    private string() {
    }

    static{
      mobrix_android_templates_item_selection_search_icon_content_description=0;
      mobrix_android_templates_item_selection_search_text_placeholder=0;
      mobrix_android_templates_item_selection_title=0;
      mobrix_android_templates_item_selection_topBar_left_action_icon_content_description=0;
      StringLookup.initialize(string.class,1428);
    }
  }
}
