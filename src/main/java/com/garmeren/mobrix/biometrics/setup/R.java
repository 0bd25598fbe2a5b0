package com.garmeren.mobrix.biometrics.setup;

import StringLookup.FieldInitializer;

public final class R {

  private R() {}

  public static final class string {
    public static final int biometrics_setup_help_action;
    public static final int biometrics_setup_setup_action;
    public static final int biometrics_setup_action_continue_without;
    public static final int biometrics_setup_error_retry_action;
    public static final int biometrics_setup_error_later_action_too_many_attempts;
    public static final int biometrics_setup_error_later_action;
    public static final int biometrics_setup_success_action;
    public static final int biometrics_setup_error_description;
    public static final int biometrics_setup_success_description;
    public static final int biometrics_setup_intro_description;
    public static final int biometrics_setup_error_description_too_many_attempts;
    public static final int biometrics_setup_loading_text;
    public static final int biometrics_setup_error_heading_too_many_attempts;
    public static final int biometrics_setup_loading_title;
    public static final int biometrics_setup_error_heading;
    public static final int biometrics_setup_intro_heading;
    public static final int biometrics_setup_success_heading;
    public static final int biometrics_setup_topbar_title;
    public static final int biometrics_setup_dialog_cancel;
    public static final int biometrics_setup_dialog_title;
    public static final int biometrics_setup_dialog_missing_setup_button_open_settings;
    public static final int biometrics_setup_dialog_missing_setup_button_bot_now;
    public static final int biometrics_setup_dialog_missing_setup_title;
    public static final int biometrics_setup_dialog_missing_setup_text;
    public static final int biometrics_setup_action_close_content_description;
    public static final int biometrics_setup_action_back_content_description;

    static {
      biometrics_setup_help_action = 0;
      biometrics_setup_setup_action = 0;
      biometrics_setup_action_continue_without = 0;
      biometrics_setup_error_retry_action = 0;
      biometrics_setup_error_later_action_too_many_attempts = 0;
      biometrics_setup_error_later_action = 0;
      biometrics_setup_success_action = 0;
      biometrics_setup_error_description = 0;
      biometrics_setup_success_description = 0;
      biometrics_setup_intro_description = 0;
      biometrics_setup_error_description_too_many_attempts = 0;
      biometrics_setup_loading_text = 0;
      biometrics_setup_error_heading_too_many_attempts = 0;
      biometrics_setup_loading_title = 0;
      biometrics_setup_error_heading = 0;
      biometrics_setup_intro_heading = 0;
      biometrics_setup_success_heading = 0;
      biometrics_setup_topbar_title = 0;
      biometrics_setup_dialog_cancel = 0;
      biometrics_setup_dialog_title = 0;
      biometrics_setup_dialog_missing_setup_button_open_settings = 0;
      biometrics_setup_dialog_missing_setup_button_bot_now = 0;
      biometrics_setup_dialog_missing_setup_title = 0;
      biometrics_setup_dialog_missing_setup_text = 0;
      biometrics_setup_action_close_content_description = 0;
      biometrics_setup_action_back_content_description = 0;
      FieldInitializer.initialize(string.class, 355);
    }

    private string() {}
  }
}
