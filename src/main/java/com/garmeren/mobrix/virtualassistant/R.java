package com.garmeren.mobrix.virtualassistant;

import StringLookup.StringLookup;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int agent;

        public static final int raia;

        static {
            agent = 0;
            raia = 0;
            // Field values are filled in at runtime
            StringLookup.initialize(drawable.class, 2212);
        }

        private drawable() {}
    }

    public static final class string {

        public static final int mobrix_virtualassistant_alert_dialog_char_limit_exceeded;

        public static final int mobrix_virtualassistant_alert_dialog_qr_code_copied;

        public static final int mobrix_virtualassistant_chat_screen_chat_bot_name;

        public static final int mobrix_virtualassistant_chat_screen_chat_bubble_retry;

        public static final int mobrix_virtualassistant_chat_screen_chat_footer_active_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_footer_connecting_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_footer_fetch_audio_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_footer_listening_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_footer_speaking_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_toolbar_active_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_toolbar_connecting_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_toolbar_listening_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_toolbar_processing_text;

        public static final int mobrix_virtualassistant_chat_screen_chat_toolbar_speaking_text;

        public static final int
                mobrix_virtualassistant_chat_screen_credit_card_icon_content_description;

        public static final int
                mobrix_virtualassistant_chat_screen_deeplink_tap__to_open_label;

        public static final int
                mobrix_virtualassistant_chat_screen_leading_icon1_content_description;

        public static final int
                mobrix_virtualassistant_chat_screen_send_text_icon_content_description;

        public static final int
                mobrix_virtualassistant_chat_screen_show_toolbar_icon_content_description;

        public static final int mobrix_virtualassistant_chat_screen_status_label;

        public static final int mobrix_virtualassistant_chat_screen_toolbar_hint;

        public static final int
                mobrix_virtualassistant_chat_screen_topbar_left_action_label;

        public static final int
                mobrix_virtualassistant_chat_screen_topbar_right_action_label;

        public static final int mobrix_virtualassistant_chat_screen_topbar_title;

        public static final int mobrix_virtualassistant_feedback_dialog_caption;

        public static final int
                mobrix_virtualassistant_feedback_dialog_not_now_button_label;

        public static final int mobrix_virtualassistant_feedback_dialog_title;

        public static final int mobrix_virtualassistant_feedback_screen_caption;

        public static final int
                mobrix_virtualassistant_feedback_screen_close_button_label;

        public static final int
                mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_label;

        public static final int
                mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_no_label;

        public static final int
                mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_yes_label;

        public static final int
                mobrix_virtualassistant_feedback_screen_input_counter_info_label;

        public static final int mobrix_virtualassistant_feedback_screen_input_placeholder;

        public static final int mobrix_virtualassistant_feedback_screen_input_title;

        public static final int
                mobrix_virtualassistant_feedback_screen_send_feedback_button_label;

        public static final int mobrix_virtualassistant_feedback_screen_title;

        public static final int mobrix_virtualassistant_no_internet_connection_dialog_caption;

        public static final int
                mobrix_virtualassistant_no_internet_connection_dialog_close_button_title;

        public static final int
                mobrix_virtualassistant_no_internet_connection_dialog_dialog_title;

        public static final int
                mobrix_virtualassistant_no_internet_connection_dialog_icon_content_description;

        public static final int
                mobrix_virtualassistant_no_internet_connection_dialog_try_again_button_title;

        public static final int mobrix_virtualassistant_qr_generator_widget_copy_button;

        public static final int mobrix_virtualassistant_qr_generator_widget_share_button;

        public static final int
                mobrix_virtualassistant_record_audio_permission_dialog_caption;

        public static final int
                mobrix_virtualassistant_record_audio_permission_dialog_go_settings_button_title;

        public static final int
                mobrix_virtualassistant_record_audio_permission_dialog_icon_content_description;

        public static final int
                mobrix_virtualassistant_record_audio_permission_dialog_not_now_button_title;

        public static final int mobrix_virtualassistant_record_audio_permission_dialog_title;

        public static final int mobrix_virtualassistant_resend_message_dialog_caption;

        public static final int
                mobrix_virtualassistant_resend_message_dialog_close_button_title;

        public static final int
                mobrix_virtualassistant_resend_message_dialog_icon_content_description;

        public static final int mobrix_virtualassistant_resend_message_dialog_title;

        public static final int
                mobrix_virtualassistant_resend_message_dialog_try_again_button_title;

        public static final int mobrix_virtualassistant_screen1_button_next = 0;

        public static final int mobrix_virtualassistant_session_expire_dialog_caption;

        public static final int
                mobrix_virtualassistant_session_expire_dialog_close_button_title;

        public static final int
                mobrix_virtualassistant_session_expire_dialog_icon_content_description;

        public static final int mobrix_virtualassistant_session_expire_dialog_title;

        public static final int mobrix_virtualassistant_socket_connection_error_message;

        public static final int mobrix_virtualassistant_socket_disconnection_error_message;

        public static final int mobrix_virtualassistant_socket_error_message;

        public static final int mobrix_virtualassistant_system_error_dialog_caption;

        public static final int
                mobrix_virtualassistant_system_error_dialog_close_button_title;

        public static final int
                mobrix_virtualassistant_system_error_dialog_icon_content_description;

        public static final int mobrix_virtualassistant_system_error_dialog_title;

        static {
            mobrix_virtualassistant_alert_dialog_char_limit_exceeded = 0;
            mobrix_virtualassistant_alert_dialog_qr_code_copied = 0;
            mobrix_virtualassistant_chat_screen_chat_bot_name = 0;
            mobrix_virtualassistant_chat_screen_chat_bubble_retry = 0;
            mobrix_virtualassistant_chat_screen_chat_footer_active_text = 0;
            mobrix_virtualassistant_chat_screen_chat_footer_connecting_text = 0;
            mobrix_virtualassistant_chat_screen_chat_footer_fetch_audio_text = 0;
            mobrix_virtualassistant_chat_screen_chat_footer_listening_text = 0;
            mobrix_virtualassistant_chat_screen_chat_footer_speaking_text = 0;
            mobrix_virtualassistant_chat_screen_chat_toolbar_active_text = 0;
            mobrix_virtualassistant_chat_screen_chat_toolbar_connecting_text = 0;
            mobrix_virtualassistant_chat_screen_chat_toolbar_listening_text = 0;
            mobrix_virtualassistant_chat_screen_chat_toolbar_processing_text = 0;
            mobrix_virtualassistant_chat_screen_chat_toolbar_speaking_text = 0;
            mobrix_virtualassistant_chat_screen_credit_card_icon_content_description = 0;
            mobrix_virtualassistant_chat_screen_deeplink_tap__to_open_label = 0;
            mobrix_virtualassistant_chat_screen_leading_icon1_content_description = 0;
            mobrix_virtualassistant_chat_screen_send_text_icon_content_description = 0;
            mobrix_virtualassistant_chat_screen_show_toolbar_icon_content_description = 0;
            mobrix_virtualassistant_chat_screen_status_label = 0;
            mobrix_virtualassistant_chat_screen_toolbar_hint = 0;
            mobrix_virtualassistant_chat_screen_topbar_left_action_label = 0;
            mobrix_virtualassistant_chat_screen_topbar_right_action_label = 0;
            mobrix_virtualassistant_chat_screen_topbar_title = 0;
            mobrix_virtualassistant_feedback_dialog_caption = 0;
            mobrix_virtualassistant_feedback_dialog_not_now_button_label = 0;
            mobrix_virtualassistant_feedback_dialog_title = 0;
            mobrix_virtualassistant_feedback_screen_caption = 0;
            mobrix_virtualassistant_feedback_screen_close_button_label = 0;
            mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_label = 0;
            mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_no_label = 0;
            mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_yes_label = 0;
            mobrix_virtualassistant_feedback_screen_input_counter_info_label = 0;
            mobrix_virtualassistant_feedback_screen_input_placeholder = 0;
            mobrix_virtualassistant_feedback_screen_input_title = 0;
            mobrix_virtualassistant_feedback_screen_send_feedback_button_label = 0;
            mobrix_virtualassistant_feedback_screen_title = 0;
            mobrix_virtualassistant_no_internet_connection_dialog_caption = 0;
            mobrix_virtualassistant_no_internet_connection_dialog_close_button_title = 0;
            mobrix_virtualassistant_no_internet_connection_dialog_dialog_title = 0;
            mobrix_virtualassistant_no_internet_connection_dialog_icon_content_description = 0;
            mobrix_virtualassistant_no_internet_connection_dialog_try_again_button_title = 0;
            mobrix_virtualassistant_qr_generator_widget_copy_button = 0;
            mobrix_virtualassistant_qr_generator_widget_share_button = 0;
            mobrix_virtualassistant_record_audio_permission_dialog_caption = 0;
            mobrix_virtualassistant_record_audio_permission_dialog_go_settings_button_title = 0;
            mobrix_virtualassistant_record_audio_permission_dialog_icon_content_description = 0;
            mobrix_virtualassistant_record_audio_permission_dialog_not_now_button_title = 0;
            mobrix_virtualassistant_record_audio_permission_dialog_title = 0;
            mobrix_virtualassistant_resend_message_dialog_caption = 0;
            mobrix_virtualassistant_resend_message_dialog_close_button_title = 0;
            mobrix_virtualassistant_resend_message_dialog_icon_content_description = 0;
            mobrix_virtualassistant_resend_message_dialog_title = 0;
            mobrix_virtualassistant_resend_message_dialog_try_again_button_title = 0;
            mobrix_virtualassistant_session_expire_dialog_caption = 0;
            mobrix_virtualassistant_session_expire_dialog_close_button_title = 0;
            mobrix_virtualassistant_session_expire_dialog_icon_content_description = 0;
            mobrix_virtualassistant_session_expire_dialog_title = 0;
            mobrix_virtualassistant_socket_connection_error_message = 0;
            mobrix_virtualassistant_socket_disconnection_error_message = 0;
            mobrix_virtualassistant_socket_error_message = 0;
            mobrix_virtualassistant_system_error_dialog_caption = 0;
            mobrix_virtualassistant_system_error_dialog_close_button_title = 0;
            mobrix_virtualassistant_system_error_dialog_icon_content_description = 0;
            mobrix_virtualassistant_system_error_dialog_title = 0;
            // Field values are filled in at runtime
            StringLookup.initialize(string.class, 131);
        }

        private string() {}
    }

    public static final class xml {
        public static final int provider_paths = 0;

        static {
            // Field values are filled in at runtime
            StringLookup.initialize(xml.class, 1096);
        }

        private xml() {}
    }
}
