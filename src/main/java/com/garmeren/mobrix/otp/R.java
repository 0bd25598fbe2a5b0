package com.garmeren.mobrix.otp;

import runtime.StringLookup;

public final class R {
  private R() { }

  public static final class string {

    public static final int mobrix_otp_dialog_button_primary_text;

    public static final int mobrix_otp_dialog_button_secondary_text;

    public static final int mobrix_otp_dialog_icon_description;

    public static final int mobrix_otp_email_bottom_container_label;

    public static final int mobrix_otp_email_dialog_caption_text;

    public static final int mobrix_otp_email_dialog_title;

    public static final int mobrix_otp_email_error_alert;

    public static final int mobrix_otp_email_navigation_title;

    public static final int mobrix_otp_email_request_code_alert;

    public static final int mobrix_otp_email_request_code_error_alert;

    public static final int mobrix_otp_email_running_caption_text;

    public static final int mobrix_otp_email_text_input_error;

    public static final int mobrix_otp_email_text_input_label;

    public static final int mobrix_otp_email_verification_code_container_label_text;

    public static final int mobrix_otp_email_verification_code_core_text;

    public static final int mobrix_otp_email_verification_code_countdown_text;

    public static final int mobrix_otp_email_verification_code_label_text;

    public static final int mobrix_otp_email_verification_code_navigation_title;

    public static final int mobrix_otp_email_verification_code_running_caption_change_email;

    public static final int mobrix_otp_email_verification_code_running_caption_link;

    public static final int mobrix_otp_email_warning_icon;

    public static final int mobrix_otp_leave_onboarding_description;

    public static final int mobrix_otp_leave_onboarding_icon_description;

    public static final int mobrix_otp_leave_onboarding_primary_text;

    public static final int mobrix_otp_leave_onboarding_secondary_text;

    public static final int mobrix_otp_leave_onboarding_title;

    public static final int mobrix_otp_phone_bottom_sheet_title;

    public static final int mobrix_otp_phone_error_alert;

    public static final int mobrix_otp_phone_navigation_title;

    public static final int mobrix_otp_phone_request_code_alert;

    public static final int mobrix_otp_phone_request_code_error_alert;

    public static final int mobrix_otp_phone_running_caption_text;

    public static final int mobrix_otp_phone_search_icon_content_description;

    public static final int mobrix_otp_phone_search_text_placeholder;

    public static final int mobrix_otp_phone_text_input_error;

    public static final int mobrix_otp_phone_text_input_label;

    public static final int mobrix_otp_phone_verification_code_running_caption_link;

    public static final int mobrix_otp_success_bottom_container_label;

    public static final int mobrix_otp_success_headline_description;

    public static final int mobrix_otp_success_headline_title;

    public static final int mobrix_otp_success_navigation_title;

    public static final int morbix_otp_screen2_topbar_close_content_description;
    static {
      mobrix_otp_dialog_button_primary_text = 0;
      mobrix_otp_dialog_button_secondary_text = 0;
      mobrix_otp_dialog_icon_description = 0;
      mobrix_otp_email_bottom_container_label = 0;
      mobrix_otp_email_dialog_caption_text = 0;
      mobrix_otp_email_dialog_title = 0;
      mobrix_otp_email_error_alert = 0;
      mobrix_otp_email_navigation_title = 0;
      mobrix_otp_email_request_code_alert = 0;
      mobrix_otp_email_request_code_error_alert = 0;
      mobrix_otp_email_running_caption_text = 0;
      mobrix_otp_email_text_input_error = 0;
      mobrix_otp_email_text_input_label = 0;
      mobrix_otp_email_verification_code_container_label_text = 0;
      mobrix_otp_email_verification_code_core_text = 0;
      mobrix_otp_email_verification_code_countdown_text = 0;
      mobrix_otp_email_verification_code_label_text = 0;
      mobrix_otp_email_verification_code_navigation_title = 0;
      mobrix_otp_email_verification_code_running_caption_change_email = 0;
      mobrix_otp_email_verification_code_running_caption_link = 0;
      mobrix_otp_email_warning_icon = 0;
      mobrix_otp_leave_onboarding_description = 0;
      mobrix_otp_leave_onboarding_icon_description = 0;
      mobrix_otp_leave_onboarding_primary_text = 0;
      mobrix_otp_leave_onboarding_secondary_text = 0;
      mobrix_otp_leave_onboarding_title = 0;
      mobrix_otp_phone_bottom_sheet_title = 0;
      mobrix_otp_phone_error_alert = 0;
      mobrix_otp_phone_navigation_title = 0;
      mobrix_otp_phone_request_code_alert = 0;
      mobrix_otp_phone_request_code_error_alert = 0;
      mobrix_otp_phone_running_caption_text = 0;
      mobrix_otp_phone_search_icon_content_description = 0;
      mobrix_otp_phone_search_text_placeholder = 0;
      mobrix_otp_phone_text_input_error = 0;
      mobrix_otp_phone_text_input_label = 0;
      mobrix_otp_phone_verification_code_running_caption_link = 0;
      mobrix_otp_success_bottom_container_label = 0;
      mobrix_otp_success_headline_description = 0;
      mobrix_otp_success_headline_title = 0;
      mobrix_otp_success_navigation_title = 0;
      morbix_otp_screen2_topbar_close_content_description = 0;
      StringLookup.lookup(string.class, 124);
    }

    private string() { }
  }
}
