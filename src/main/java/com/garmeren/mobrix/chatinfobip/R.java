package com.garmeren.mobrix.chatinfobip;

import StringLookup.FieldInitializer;

public final class R {

  private R() {}

  public static final class color {
    public static final int mobrix_chat_background_color = 0;
    public static final int mobrix_chat_progressbar_color = 0;

    static {
      FieldInitializer.initialize(color.class, 1815);
    }

    private color() {}
  }

  public static final class string {
    public static final int mobrix_chat_brarotro_leading_icon1;
    public static final int mobrix_chat_brarotro_custom_loading_message;
    public static final int mobrix_chat_brarotro_send_file_icon_content_description;
    public static final int mobrix_chat_brarotro_permissionsNotGrantedDialog_negative_button_title;
    public static final int mobrix_chat_brarotro_send_text_icon;
    public static final int mobrix_chat_brarotro_attachment_error;
    public static final int mobrix_chat_brarotro_permissionsNotGrantedDialog_message;
    public static final int mobrix_chat_brarotro_send_media_icon_content_description;
    public static final int mobrix_chat_brarotro_internet_connection_error;
    public static final int mobrix_chat_brarotro_showToolBar_icon;
    public static final int mobrix_chat_brarotro_topbar_title;
    public static final int mobrix_chat_brarotro_topBar_Left_Action;
    public static final int mobrix_chat_brarotro_permissionsNotGrantedDialog_title;
    public static final int mobrix_chat_brarotro_take_photo_icon_content_description;
    public static final int mobrix_chat_brarotro_permissionsNotGrantedDialog_positive_button_title;

    static {
      mobrix_chat_brarotro_leading_icon1 = 0;
      mobrix_chat_brarotro_custom_loading_message = 0;
      mobrix_chat_brarotro_send_file_icon_content_description = 0;
      mobrix_chat_brarotro_permissionsNotGrantedDialog_negative_button_title = 0;
      mobrix_chat_brarotro_send_text_icon = 0;
      mobrix_chat_brarotro_attachment_error = 0;
      mobrix_chat_brarotro_permissionsNotGrantedDialog_message = 0;
      mobrix_chat_brarotro_send_media_icon_content_description = 0;
      mobrix_chat_brarotro_internet_connection_error = 0;
      mobrix_chat_brarotro_showToolBar_icon = 0;
      mobrix_chat_brarotro_topbar_title = 0;
      mobrix_chat_brarotro_topBar_Left_Action = 0;
      mobrix_chat_brarotro_permissionsNotGrantedDialog_title = 0;
      mobrix_chat_brarotro_take_photo_icon_content_description = 0;
      mobrix_chat_brarotro_permissionsNotGrantedDialog_positive_button_title = 0;
      FieldInitializer.initialize(string.class, 262);
    }

    private string() {}
  }

  public static final class style {
    public static final int MobrixChatStyle = 0;
    public static final int IB_AppTheme_MobrixChatStyle;

    static {
      IB_AppTheme_MobrixChatStyle = 0;
      FieldInitializer.initialize(style.class, 842);
    }

    private style() {}
  }

  public static final class xml {
    public static final int mobrix_file_paths;

    static {
      mobrix_file_paths = 0;
      FieldInitializer.initialize(xml.class, 1991);
    }

    private xml() {}
  }
}
