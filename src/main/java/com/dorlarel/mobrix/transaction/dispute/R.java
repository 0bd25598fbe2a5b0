package com.dorlarel.mobrix.transaction.dispute;

import lookup.StringLookup;

/**
 * Resource ids for the transaction dispute module.
 */
public final class R {

    private R() {
        // Prevent instantiation.
    }

    @SuppressWarnings("all")
    public static final class drawable {

        private drawable() {
            // Prevent instantiation.
        }

        /** [Resource] R.drawable.back_card */
        public static final int back_card;

        static {
            back_card = 0;
            // Registers this class with StringLookup.
            StringLookup.initialize(drawable.class, 1951);
        }
    }

    @SuppressWarnings("all")
    public static final class string {

        private string() {
            // Prevent instantiation.
        }

        /** [Resource] R.string.transaction_dispute_add_email_caption */
        public static final int transaction_dispute_add_email_caption;

        /** [Resource] R.string.transaction_dispute_add_email_heading */
        public static final int transaction_dispute_add_email_heading;

        /** [Resource] R.string.transaction_dispute_add_email_primary_add_email */
        public static final int transaction_dispute_add_email_primary_add_email;

        /** [Resource] R.string.transaction_dispute_amount_range_sheet_amount_from_placeholder */
        public static final int transaction_dispute_amount_range_sheet_amount_from_placeholder;

        /** [Resource] R.string.transaction_dispute_amount_range_sheet_amount_to_placeholder */
        public static final int transaction_dispute_amount_range_sheet_amount_to_placeholder;

        /** [Resource] R.string.transaction_dispute_amount_range_sheet_error_lower_than_from */
        public static final int transaction_dispute_amount_range_sheet_error_lower_than_from;

        /** [Resource] R.string.transaction_dispute_amount_range_sheet_top_bar_title */
        public static final int transaction_dispute_amount_range_sheet_top_bar_title;

        /** [Resource] R.string.transaction_dispute_atm_amount_caption */
        public static final int transaction_dispute_atm_amount_caption;

        /** [Resource] R.string.transaction_dispute_atm_amount_heading */
        public static final int transaction_dispute_atm_amount_heading;

        /** [Resource] R.string.transaction_dispute_atm_amount_min_error */
        public static final int transaction_dispute_atm_amount_min_error;

        /** [Resource] R.string.transaction_dispute_atm_problem_caption */
        public static final int transaction_dispute_atm_problem_caption;

        /** [Resource] R.string.transaction_dispute_atm_problem_heading */
        public static final int transaction_dispute_atm_problem_heading;

        /** [Resource] R.string.transaction_dispute_atm_problem_option_not_dispensed */
        public static final int transaction_dispute_atm_problem_option_not_dispensed;

        /** [Resource] R.string.transaction_dispute_atm_problem_option_smaller_amount */
        public static final int transaction_dispute_atm_problem_option_smaller_amount;

        /** [Resource] R.string.transaction_dispute_atm_problem_top_bar_title */
        public static final int transaction_dispute_atm_problem_top_bar_title;

        /** [Resource] R.string.transaction_dispute_block_card_caption */
        public static final int transaction_dispute_block_card_caption;

        /** [Resource] R.string.transaction_dispute_block_card_card_details_widget_header */
        public static final int transaction_dispute_block_card_card_details_widget_header;

        /** [Resource] R.string.transaction_dispute_block_card_failed_description */
        public static final int transaction_dispute_block_card_failed_description;

        /** [Resource] R.string.transaction_dispute_block_card_failed_title */
        public static final int transaction_dispute_block_card_failed_title;

        /** [Resource] R.string.transaction_dispute_block_card_headline */
        public static final int transaction_dispute_block_card_headline;

        /** [Resource] R.string.transaction_dispute_block_card_primary_action */
        public static final int transaction_dispute_block_card_primary_action;

        /** [Resource] R.string.transaction_dispute_block_card_top_bar_title */
        public static final int transaction_dispute_block_card_top_bar_title;

        /** [Resource] R.string.transaction_dispute_cancel_dispute_dialog_caption */
        public static final int transaction_dispute_cancel_dispute_dialog_caption;

        /** [Resource] R.string.transaction_dispute_cancel_dispute_dialog_positive_action */
        public static final int transaction_dispute_cancel_dispute_dialog_positive_action;

        /** [Resource] R.string.transaction_dispute_cancel_dispute_dialog_title */
        public static final int transaction_dispute_cancel_dispute_dialog_title;

        /** [Resource] R.string.transaction_dispute_cant_submit_action_call_customer_service */
        public static final int transaction_dispute_cant_submit_action_call_customer_service;

        /** [Resource] R.string.transaction_dispute_cant_submit_caption_additional_info */
        public static final int transaction_dispute_cant_submit_caption_additional_info;

        /** [Resource] R.string.transaction_dispute_cant_submit_caption_closed */
        public static final int transaction_dispute_cant_submit_caption_closed;

        /** [Resource] R.string.transaction_dispute_cant_submit_caption_in_progress */
        public static final int transaction_dispute_cant_submit_caption_in_progress;

        /** [Resource] R.string.transaction_dispute_cant_submit_caption_rejected */
        public static final int transaction_dispute_cant_submit_caption_rejected;

        /** [Resource] R.string.transaction_dispute_cant_submit_caption_resolved */
        public static final int transaction_dispute_cant_submit_caption_resolved;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_closed */
        public static final int transaction_dispute_cant_submit_heading_closed;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_in_review */
        public static final int transaction_dispute_cant_submit_heading_in_review;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_investigating */
        public static final int transaction_dispute_cant_submit_heading_investigating;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_rejected */
        public static final int transaction_dispute_cant_submit_heading_rejected;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_resolved */
        public static final int transaction_dispute_cant_submit_heading_resolved;

        /** [Resource] R.string.transaction_dispute_cant_submit_heading_submitted */
        public static final int transaction_dispute_cant_submit_heading_submitted;

        /** [Resource] R.string.transaction_dispute_card_blocked_success_caption */
        public static final int transaction_dispute_card_blocked_success_caption;

        /** [Resource] R.string.transaction_dispute_card_blocked_success_headline */
        public static final int transaction_dispute_card_blocked_success_headline;

        /** [Resource] R.string.transaction_dispute_check_email_artwork_cd */
        public static final int transaction_dispute_check_email_artwork_cd;

        /** [Resource] R.string.transaction_dispute_check_email_caption */
        public static final int transaction_dispute_check_email_caption;

        /** [Resource] R.string.transaction_dispute_check_email_heading */
        public static final int transaction_dispute_check_email_heading;

        /** [Resource] R.string.transaction_dispute_check_email_primary_change_email */
        public static final int transaction_dispute_check_email_primary_change_email;

        /** [Resource] R.string.transaction_dispute_check_email_secondary_email_correct */
        public static final int transaction_dispute_check_email_secondary_email_correct;

        /** [Resource] R.string.transaction_dispute_check_email_top_bar_title */
        public static final int transaction_dispute_check_email_top_bar_title;

        /** [Resource] R.string.transaction_dispute_check_transaction_artwork_cd */
        public static final int transaction_dispute_check_transaction_artwork_cd;

        /** [Resource] R.string.transaction_dispute_check_transaction_caption */
        public static final int transaction_dispute_check_transaction_caption;

        /** [Resource] R.string.transaction_dispute_check_transaction_error_generic */
        public static final int transaction_dispute_check_transaction_error_generic;

        /** [Resource] R.string.transaction_dispute_check_transaction_heading */
        public static final int transaction_dispute_check_transaction_heading;

        /** [Resource] R.string.transaction_dispute_check_transaction_link_learn_more */
        public static final int transaction_dispute_check_transaction_link_learn_more;

        /** [Resource] R.string.transaction_dispute_check_transaction_primary_unauthorized */
        public static final int transaction_dispute_check_transaction_primary_unauthorized;

        /** [Resource] R.string.transaction_dispute_check_transaction_secondary_authorized */
        public static final int transaction_dispute_check_transaction_secondary_authorized;

        /** [Resource] R.string.transaction_dispute_check_transaction_top_bar_title */
        public static final int transaction_dispute_check_transaction_top_bar_title;

        /** [Resource] R.string.transaction_dispute_common_action_cancel */
        public static final int transaction_dispute_common_action_cancel;

        /** [Resource] R.string.transaction_dispute_common_action_continue */
        public static final int transaction_dispute_common_action_continue;

        /** [Resource] R.string.transaction_dispute_common_action_got_it */
        public static final int transaction_dispute_common_action_got_it;

        /** [Resource] R.string.transaction_dispute_common_action_show_all_with_count */
        public static final int transaction_dispute_common_action_show_all_with_count;

        /** [Resource] R.string.transaction_dispute_common_customer_service */
        public static final int transaction_dispute_common_customer_service;

        /** [Resource] R.string.transaction_dispute_common_option_other */
        public static final int transaction_dispute_common_option_other;

        /** [Resource] R.string.transaction_dispute_contact_merchant_caption */
        public static final int transaction_dispute_contact_merchant_caption;

        /** [Resource] R.string.transaction_dispute_contact_merchant_heading */
        public static final int transaction_dispute_contact_merchant_heading;

        /** [Resource] R.string.transaction_dispute_contact_merchant_list_item_1 */
        public static final int transaction_dispute_contact_merchant_list_item_1;

        /** [Resource] R.string.transaction_dispute_contact_merchant_list_item_2 */
        public static final int transaction_dispute_contact_merchant_list_item_2;

        /** [Resource] R.string.transaction_dispute_contact_merchant_top_bar_title */
        public static final int transaction_dispute_contact_merchant_top_bar_title;

        /** [Resource] R.string.transaction_dispute_contact_merchant_widget_text */
        public static final int transaction_dispute_contact_merchant_widget_text;

        /** [Resource] R.string.transaction_dispute_date_range_sheet_error_before_date_from */
        public static final int transaction_dispute_date_range_sheet_error_before_date_from;

        /** [Resource] R.string.transaction_dispute_date_range_sheet_top_bar_title */
        public static final int transaction_dispute_date_range_sheet_top_bar_title;

        /** [Resource] R.string.transaction_dispute_file_picker_select_from_files */
        public static final int transaction_dispute_file_picker_select_from_files;

        /** [Resource] R.string.transaction_dispute_file_picker_take_photo */
        public static final int transaction_dispute_file_picker_take_photo;

        /** [Resource] R.string.transaction_dispute_file_size_limit_exceeded */
        public static final int transaction_dispute_file_size_limit_exceeded;

        /** [Resource] R.string.transaction_dispute_filter_sheet_action_clear */
        public static final int transaction_dispute_filter_sheet_action_clear;

        /** [Resource] R.string.transaction_dispute_filter_sheet_action_confirm */
        public static final int transaction_dispute_filter_sheet_action_confirm;

        /** [Resource] R.string.transaction_dispute_filter_sheet_label_from */
        public static final int transaction_dispute_filter_sheet_label_from;

        /** [Resource] R.string.transaction_dispute_filter_sheet_label_to */
        public static final int transaction_dispute_filter_sheet_label_to;

        /** [Resource] R.string.transaction_dispute_leave_process_dialog_caption */
        public static final int transaction_dispute_leave_process_dialog_caption;

        /** [Resource] R.string.transaction_dispute_leave_process_dialog_title */
        public static final int transaction_dispute_leave_process_dialog_title;

        /** [Resource] R.string.transaction_dispute_merchant_support_caption */
        public static final int transaction_dispute_merchant_support_caption;

        /** [Resource] R.string.transaction_dispute_merchant_support_heading */
        public static final int transaction_dispute_merchant_support_heading;

        /** [Resource] R.string.transaction_dispute_merchant_support_list_item_1 */
        public static final int transaction_dispute_merchant_support_list_item_1;

        /** [Resource] R.string.transaction_dispute_merchant_support_list_item_2 */
        public static final int transaction_dispute_merchant_support_list_item_2;

        /** [Resource] R.string.transaction_dispute_merchant_support_list_item_3 */
        public static final int transaction_dispute_merchant_support_list_item_3;

        /** [Resource] R.string.transaction_dispute_merchant_support_top_bar_title */
        public static final int transaction_dispute_merchant_support_top_bar_title;

        /** [Resource] R.string.transaction_dispute_merchant_support_widget_text */
        public static final int transaction_dispute_merchant_support_widget_text;

        /** [Resource] R.string.transaction_dispute_no_email_top_bar_title */
        public static final int transaction_dispute_no_email_top_bar_title;

        /** [Resource] R.string.transaction_dispute_no_valid_email_caption */
        public static final int transaction_dispute_no_valid_email_caption;

        /** [Resource] R.string.transaction_dispute_no_valid_email_heading */
        public static final int transaction_dispute_no_valid_email_heading;

        /** [Resource] R.string.transaction_dispute_no_valid_email_primary_call_cs */
        public static final int transaction_dispute_no_valid_email_primary_call_cs;

        /** [Resource] R.string.transaction_dispute_non_disputable_caption */
        public static final int transaction_dispute_non_disputable_caption;

        /** [Resource] R.string.transaction_dispute_non_disputable_heading */
        public static final int transaction_dispute_non_disputable_heading;

        /** [Resource] R.string.transaction_dispute_online_problem_caption */
        public static final int transaction_dispute_online_problem_caption;

        /** [Resource] R.string.transaction_dispute_online_problem_heading */
        public static final int transaction_dispute_online_problem_heading;

        /** [Resource] R.string.transaction_dispute_online_problem_option_charged_after_canceling_subscription */
        public static final int transaction_dispute_online_problem_option_charged_after_canceling_subscription;

        /** [Resource] R.string.transaction_dispute_online_problem_option_charged_more_than_once */
        public static final int transaction_dispute_online_problem_option_charged_more_than_once;

        /** [Resource] R.string.transaction_dispute_online_problem_option_item_service_issue */
        public static final int transaction_dispute_online_problem_option_item_service_issue;

        /** [Resource] R.string.transaction_dispute_online_problem_option_other */
        public static final int transaction_dispute_online_problem_option_other;

        /** [Resource] R.string.transaction_dispute_online_problem_option_refund_not_arrived */
        public static final int transaction_dispute_online_problem_option_refund_not_arrived;

        /** [Resource] R.string.transaction_dispute_online_problem_top_bar_title */
        public static final int transaction_dispute_online_problem_top_bar_title;

        /** [Resource] R.string.transaction_dispute_pos_problem_caption */
        public static final int transaction_dispute_pos_problem_caption;

        /** [Resource] R.string.transaction_dispute_pos_problem_heading */
        public static final int transaction_dispute_pos_problem_heading;

        /** [Resource] R.string.transaction_dispute_pos_problem_option_another_method_failed */
        public static final int transaction_dispute_pos_problem_option_another_method_failed;

        /** [Resource] R.string.transaction_dispute_pos_problem_option_charged_more_than_once */
        public static final int transaction_dispute_pos_problem_option_charged_more_than_once;

        /** [Resource] R.string.transaction_dispute_pos_problem_option_something_else */
        public static final int transaction_dispute_pos_problem_option_something_else;

        /** [Resource] R.string.transaction_dispute_pos_problem_option_unsuccessful_canceled */
        public static final int transaction_dispute_pos_problem_option_unsuccessful_canceled;

        /** [Resource] R.string.transaction_dispute_pos_problem_top_bar_title */
        public static final int transaction_dispute_pos_problem_top_bar_title;

        /** [Resource] R.string.transaction_dispute_refund_failed_amount_min_error */
        public static final int transaction_dispute_refund_failed_amount_min_error;

        /** [Resource] R.string.transaction_dispute_refund_failed_amount_widget_title */
        public static final int transaction_dispute_refund_failed_amount_widget_title;

        /** [Resource] R.string.transaction_dispute_refund_failed_calendar_icon_cd */
        public static final int transaction_dispute_refund_failed_calendar_icon_cd;

        /** [Resource] R.string.transaction_dispute_refund_failed_caption */
        public static final int transaction_dispute_refund_failed_caption;

        /** [Resource] R.string.transaction_dispute_refund_failed_date_label */
        public static final int transaction_dispute_refund_failed_date_label;

        /** [Resource] R.string.transaction_dispute_refund_failed_date_placeholder */
        public static final int transaction_dispute_refund_failed_date_placeholder;

        /** [Resource] R.string.transaction_dispute_refund_failed_date_sheet_confirm */
        public static final int transaction_dispute_refund_failed_date_sheet_confirm;

        /** [Resource] R.string.transaction_dispute_refund_failed_date_sheet_title */
        public static final int transaction_dispute_refund_failed_date_sheet_title;

        /** [Resource] R.string.transaction_dispute_refund_failed_heading */
        public static final int transaction_dispute_refund_failed_heading;

        /** [Resource] R.string.transaction_dispute_refund_failed_mandatory_label */
        public static final int transaction_dispute_refund_failed_mandatory_label;

        /** [Resource] R.string.transaction_dispute_refund_failed_top_bar_title */
        public static final int transaction_dispute_refund_failed_top_bar_title;

        /** [Resource] R.string.transaction_dispute_report_to_police_caption */
        public static final int transaction_dispute_report_to_police_caption;

        /** [Resource] R.string.transaction_dispute_report_to_police_heading */
        public static final int transaction_dispute_report_to_police_heading;

        /** [Resource] R.string.transaction_dispute_report_to_police_primary_continue_to_form */
        public static final int transaction_dispute_report_to_police_primary_continue_to_form;

        /** [Resource] R.string.transaction_dispute_select_authorized_caption */
        public static final int transaction_dispute_select_authorized_caption;

        /** [Resource] R.string.transaction_dispute_select_authorized_heading */
        public static final int transaction_dispute_select_authorized_heading;

        /** [Resource] R.string.transaction_dispute_select_authorized_option_atm */
        public static final int transaction_dispute_select_authorized_option_atm;

        /** [Resource] R.string.transaction_dispute_select_authorized_option_online */
        public static final int transaction_dispute_select_authorized_option_online;

        /** [Resource] R.string.transaction_dispute_select_authorized_option_pos */
        public static final int transaction_dispute_select_authorized_option_pos;

        /** [Resource] R.string.transaction_dispute_select_authorized_top_bar_title */
        public static final int transaction_dispute_select_authorized_top_bar_title;

        /** [Resource] R.string.transaction_dispute_selected_files_delete_cd */
        public static final int transaction_dispute_selected_files_delete_cd;

        /** [Resource] R.string.transaction_dispute_selected_files_empty_caption */
        public static final int transaction_dispute_selected_files_empty_caption;

        /** [Resource] R.string.transaction_dispute_selected_files_header */
        public static final int transaction_dispute_selected_files_header;

        /** [Resource] R.string.transaction_dispute_selected_files_top_bar_title */
        public static final int transaction_dispute_selected_files_top_bar_title;

        /** [Resource] R.string.transaction_dispute_selected_transactions_delete_cd */
        public static final int transaction_dispute_selected_transactions_delete_cd;

        /** [Resource] R.string.transaction_dispute_selected_transactions_empty_caption */
        public static final int transaction_dispute_selected_transactions_empty_caption;

        /** [Resource] R.string.transaction_dispute_selected_transactions_header */
        public static final int transaction_dispute_selected_transactions_header;

        /** [Resource] R.string.transaction_dispute_selected_transactions_top_bar_title */
        public static final int transaction_dispute_selected_transactions_top_bar_title;

        /** [Resource] R.string.transaction_dispute_submit_completed_caption */
        public static final int transaction_dispute_submit_completed_caption;

        /** [Resource] R.string.transaction_dispute_submit_completed_heading */
        public static final int transaction_dispute_submit_completed_heading;

        /** [Resource] R.string.transaction_dispute_submit_completed_primary_action_go_to_dashboard */
        public static final int transaction_dispute_submit_completed_primary_action_go_to_dashboard;

        /** [Resource] R.string.transaction_dispute_submit_dispute_add_transaction */
        public static final int transaction_dispute_submit_dispute_add_transaction;

        /** [Resource] R.string.transaction_dispute_submit_dispute_additional_transactions_empty_caption */
        public static final int transaction_dispute_submit_dispute_additional_transactions_empty_caption;

        /** [Resource] R.string.transaction_dispute_submit_dispute_additional_transactions_widget_title */
        public static final int transaction_dispute_submit_dispute_additional_transactions_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_dispute_attach_documents */
        public static final int transaction_dispute_submit_dispute_attach_documents;

        /** [Resource] R.string.transaction_dispute_submit_dispute_attach_files_empty_caption */
        public static final int transaction_dispute_submit_dispute_attach_files_empty_caption;

        /** [Resource] R.string.transaction_dispute_submit_dispute_attach_files_widget_title */
        public static final int transaction_dispute_submit_dispute_attach_files_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_dispute_required_field_marker */
        public static final int transaction_dispute_submit_dispute_required_field_marker = 0;

        /** [Resource] R.string.transaction_dispute_submit_dispute_top_bar_title */
        public static final int transaction_dispute_submit_dispute_top_bar_title;

        /** [Resource] R.string.transaction_dispute_submit_dispute_what_happened_helper */
        public static final int transaction_dispute_submit_dispute_what_happened_helper;

        /** [Resource] R.string.transaction_dispute_submit_dispute_what_happened_label */
        public static final int transaction_dispute_submit_dispute_what_happened_label;

        /** [Resource] R.string.transaction_dispute_submit_dispute_what_happened_placeholder */
        public static final int transaction_dispute_submit_dispute_what_happened_placeholder;

        /** [Resource] R.string.transaction_dispute_submit_dispute_what_happened_widget_title */
        public static final int transaction_dispute_submit_dispute_what_happened_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_failed_caption */
        public static final int transaction_dispute_submit_failed_caption;

        /** [Resource] R.string.transaction_dispute_submit_failed_heading */
        public static final int transaction_dispute_submit_failed_heading;

        /** [Resource] R.string.transaction_dispute_submit_failed_primary_action_go_to_dashboard */
        public static final int transaction_dispute_submit_failed_primary_action_go_to_dashboard;

        /** [Resource] R.string.transaction_dispute_submit_failed_secondary_action_retry */
        public static final int transaction_dispute_submit_failed_secondary_action_retry;

        /** [Resource] R.string.transaction_dispute_submit_summary_attached_documentation_empty_caption */
        public static final int transaction_dispute_submit_summary_attached_documentation_empty_caption;

        /** [Resource] R.string.transaction_dispute_submit_summary_attached_documentation_info_cd */
        public static final int transaction_dispute_submit_summary_attached_documentation_info_cd;

        /** [Resource] R.string.transaction_dispute_submit_summary_attached_documentation_max_size */
        public static final int transaction_dispute_submit_summary_attached_documentation_max_size;

        /** [Resource] R.string.transaction_dispute_submit_summary_attached_documentation_widget_title */
        public static final int transaction_dispute_submit_summary_attached_documentation_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_summary_authorized_use_of_card */
        public static final int transaction_dispute_submit_summary_authorized_use_of_card;

        /** [Resource] R.string.transaction_dispute_submit_summary_caption */
        public static final int transaction_dispute_submit_summary_caption;

        /** [Resource] R.string.transaction_dispute_submit_summary_email_label */
        public static final int transaction_dispute_submit_summary_email_label;

        /** [Resource] R.string.transaction_dispute_submit_summary_heading */
        public static final int transaction_dispute_submit_summary_heading;

        /** [Resource] R.string.transaction_dispute_submit_summary_reason_label_what_happened */
        public static final int transaction_dispute_submit_summary_reason_label_what_happened;

        /** [Resource] R.string.transaction_dispute_submit_summary_reason_widget_title */
        public static final int transaction_dispute_submit_summary_reason_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_summary_selected_transactions_empty_caption */
        public static final int transaction_dispute_submit_summary_selected_transactions_empty_caption;

        /** [Resource] R.string.transaction_dispute_submit_summary_selected_transactions_widget_title */
        public static final int transaction_dispute_submit_summary_selected_transactions_widget_title;

        /** [Resource] R.string.transaction_dispute_submit_summary_separator */
        public static final int transaction_dispute_submit_summary_separator = 0;

        /** [Resource] R.string.transaction_dispute_submit_summary_unauthorized_use_of_card */
        public static final int transaction_dispute_submit_summary_unauthorized_use_of_card;

        /** [Resource] R.string.transaction_dispute_transaction_list_action_back */
        public static final int transaction_dispute_transaction_list_action_back;

        /** [Resource] R.string.transaction_dispute_transaction_list_caption */
        public static final int transaction_dispute_transaction_list_caption;

        /** [Resource] R.string.transaction_dispute_transaction_list_empty_state */
        public static final int transaction_dispute_transaction_list_empty_state;

        /** [Resource] R.string.transaction_dispute_transaction_list_filter_amount */
        public static final int transaction_dispute_transaction_list_filter_amount;

        /** [Resource] R.string.transaction_dispute_transaction_list_filter_date */
        public static final int transaction_dispute_transaction_list_filter_date;

        /** [Resource] R.string.transaction_dispute_transaction_list_heading */
        public static final int transaction_dispute_transaction_list_heading;

        /** [Resource] R.string.transaction_dispute_transaction_list_search_icon_cd */
        public static final int transaction_dispute_transaction_list_search_icon_cd;

        /** [Resource] R.string.transaction_dispute_transaction_list_search_placeholder */
        public static final int transaction_dispute_transaction_list_search_placeholder;

        /** [Resource] R.string.transaction_dispute_transaction_list_selection_limit_exceeded */
        public static final int transaction_dispute_transaction_list_selection_limit_exceeded;

        /** [Resource] R.string.transaction_dispute_transaction_list_top_bar_title */
        public static final int transaction_dispute_transaction_list_top_bar_title;

        /** [Resource] R.string.transaction_dispute_unauthorised_usage_heading */
        public static final int transaction_dispute_unauthorised_usage_heading;

        /** [Resource] R.string.transaction_dispute_unauthorised_usage_point_1 */
        public static final int transaction_dispute_unauthorised_usage_point_1;

        /** [Resource] R.string.transaction_dispute_unauthorised_usage_point_2 */
        public static final int transaction_dispute_unauthorised_usage_point_2;

        /** [Resource] R.string.transaction_dispute_unauthorised_usage_point_3 */
        public static final int transaction_dispute_unauthorised_usage_point_3;

        /** [Resource] R.string.transaction_dispute_unauthorised_usage_point_4 */
        public static final int transaction_dispute_unauthorised_usage_point_4;

        /** [Resource] R.string.transaction_dispute_unauthorized_transaction_top_bar_title */
        public static final int transaction_dispute_unauthorized_transaction_top_bar_title;

        static {
            transaction_dispute_add_email_caption = 0;
            transaction_dispute_add_email_heading = 0;
            transaction_dispute_add_email_primary_add_email = 0;
            transaction_dispute_amount_range_sheet_amount_from_placeholder = 0;
            transaction_dispute_amount_range_sheet_amount_to_placeholder = 0;
            transaction_dispute_amount_range_sheet_error_lower_than_from = 0;
            transaction_dispute_amount_range_sheet_top_bar_title = 0;
            transaction_dispute_atm_amount_caption = 0;
            transaction_dispute_atm_amount_heading = 0;
            transaction_dispute_atm_amount_min_error = 0;
            transaction_dispute_atm_problem_caption = 0;
            transaction_dispute_atm_problem_heading = 0;
            transaction_dispute_atm_problem_option_not_dispensed = 0;
            transaction_dispute_atm_problem_option_smaller_amount = 0;
            transaction_dispute_atm_problem_top_bar_title = 0;
            transaction_dispute_block_card_caption = 0;
            transaction_dispute_block_card_card_details_widget_header = 0;
            transaction_dispute_block_card_failed_description = 0;
            transaction_dispute_block_card_failed_title = 0;
            transaction_dispute_block_card_headline = 0;
            transaction_dispute_block_card_primary_action = 0;
            transaction_dispute_block_card_top_bar_title = 0;
            transaction_dispute_cancel_dispute_dialog_caption = 0;
            transaction_dispute_cancel_dispute_dialog_positive_action = 0;
            transaction_dispute_cancel_dispute_dialog_title = 0;
            transaction_dispute_cant_submit_action_call_customer_service = 0;
            transaction_dispute_cant_submit_caption_additional_info = 0;
            transaction_dispute_cant_submit_caption_closed = 0;
            transaction_dispute_cant_submit_caption_in_progress = 0;
            transaction_dispute_cant_submit_caption_rejected = 0;
            transaction_dispute_cant_submit_caption_resolved = 0;
            transaction_dispute_cant_submit_heading_closed = 0;
            transaction_dispute_cant_submit_heading_in_review = 0;
            transaction_dispute_cant_submit_heading_investigating = 0;
            transaction_dispute_cant_submit_heading_rejected = 0;
            transaction_dispute_cant_submit_heading_resolved = 0;
            transaction_dispute_cant_submit_heading_submitted = 0;
            transaction_dispute_card_blocked_success_caption = 0;
            transaction_dispute_card_blocked_success_headline = 0;
            transaction_dispute_check_email_artwork_cd = 0;
            transaction_dispute_check_email_caption = 0;
            transaction_dispute_check_email_heading = 0;
            transaction_dispute_check_email_primary_change_email = 0;
            transaction_dispute_check_email_secondary_email_correct = 0;
            transaction_dispute_check_email_top_bar_title = 0;
            transaction_dispute_check_transaction_artwork_cd = 0;
            transaction_dispute_check_transaction_caption = 0;
            transaction_dispute_check_transaction_error_generic = 0;
            transaction_dispute_check_transaction_heading = 0;
            transaction_dispute_check_transaction_link_learn_more = 0;
            transaction_dispute_check_transaction_primary_unauthorized = 0;
            transaction_dispute_check_transaction_secondary_authorized = 0;
            transaction_dispute_check_transaction_top_bar_title = 0;
            transaction_dispute_common_action_cancel = 0;
            transaction_dispute_common_action_continue = 0;
            transaction_dispute_common_action_got_it = 0;
            transaction_dispute_common_action_show_all_with_count = 0;
            transaction_dispute_common_customer_service = 0;
            transaction_dispute_common_option_other = 0;
            transaction_dispute_contact_merchant_caption = 0;
            transaction_dispute_contact_merchant_heading = 0;
            transaction_dispute_contact_merchant_list_item_1 = 0;
            transaction_dispute_contact_merchant_list_item_2 = 0;
            transaction_dispute_contact_merchant_top_bar_title = 0;
            transaction_dispute_contact_merchant_widget_text = 0;
            transaction_dispute_date_range_sheet_error_before_date_from = 0;
            transaction_dispute_date_range_sheet_top_bar_title = 0;
            transaction_dispute_file_picker_select_from_files = 0;
            transaction_dispute_file_picker_take_photo = 0;
            transaction_dispute_file_size_limit_exceeded = 0;
            transaction_dispute_filter_sheet_action_clear = 0;
            transaction_dispute_filter_sheet_action_confirm = 0;
            transaction_dispute_filter_sheet_label_from = 0;
            transaction_dispute_filter_sheet_label_to = 0;
            transaction_dispute_leave_process_dialog_caption = 0;
            transaction_dispute_leave_process_dialog_title = 0;
            transaction_dispute_merchant_support_caption = 0;
            transaction_dispute_merchant_support_heading = 0;
            transaction_dispute_merchant_support_list_item_1 = 0;
            transaction_dispute_merchant_support_list_item_2 = 0;
            transaction_dispute_merchant_support_list_item_3 = 0;
            transaction_dispute_merchant_support_top_bar_title = 0;
            transaction_dispute_merchant_support_widget_text = 0;
            transaction_dispute_no_email_top_bar_title = 0;
            transaction_dispute_no_valid_email_caption = 0;
            transaction_dispute_no_valid_email_heading = 0;
            transaction_dispute_no_valid_email_primary_call_cs = 0;
            transaction_dispute_non_disputable_caption = 0;
            transaction_dispute_non_disputable_heading = 0;
            transaction_dispute_online_problem_caption = 0;
            transaction_dispute_online_problem_heading = 0;
            transaction_dispute_online_problem_option_charged_after_canceling_subscription = 0;
            transaction_dispute_online_problem_option_charged_more_than_once = 0;
            transaction_dispute_online_problem_option_item_service_issue = 0;
            transaction_dispute_online_problem_option_other = 0;
            transaction_dispute_online_problem_option_refund_not_arrived = 0;
            transaction_dispute_online_problem_top_bar_title = 0;
            transaction_dispute_pos_problem_caption = 0;
            transaction_dispute_pos_problem_heading = 0;
            transaction_dispute_pos_problem_option_another_method_failed = 0;
            transaction_dispute_pos_problem_option_charged_more_than_once = 0;
            transaction_dispute_pos_problem_option_something_else = 0;
            transaction_dispute_pos_problem_option_unsuccessful_canceled = 0;
            transaction_dispute_pos_problem_top_bar_title = 0;
            transaction_dispute_refund_failed_amount_min_error = 0;
            transaction_dispute_refund_failed_amount_widget_title = 0;
            transaction_dispute_refund_failed_calendar_icon_cd = 0;
            transaction_dispute_refund_failed_caption = 0;
            transaction_dispute_refund_failed_date_label = 0;
            transaction_dispute_refund_failed_date_placeholder = 0;
            transaction_dispute_refund_failed_date_sheet_confirm = 0;
            transaction_dispute_refund_failed_date_sheet_title = 0;
            transaction_dispute_refund_failed_heading = 0;
            transaction_dispute_refund_failed_mandatory_label = 0;
            transaction_dispute_refund_failed_top_bar_title = 0;
            transaction_dispute_report_to_police_caption = 0;
            transaction_dispute_report_to_police_heading = 0;
            transaction_dispute_report_to_police_primary_continue_to_form = 0;
            transaction_dispute_select_authorized_caption = 0;
            transaction_dispute_select_authorized_heading = 0;
            transaction_dispute_select_authorized_option_atm = 0;
            transaction_dispute_select_authorized_option_online = 0;
            transaction_dispute_select_authorized_option_pos = 0;
            transaction_dispute_select_authorized_top_bar_title = 0;
            transaction_dispute_selected_files_delete_cd = 0;
            transaction_dispute_selected_files_empty_caption = 0;
            transaction_dispute_selected_files_header = 0;
            transaction_dispute_selected_files_top_bar_title = 0;
            transaction_dispute_selected_transactions_delete_cd = 0;
            transaction_dispute_selected_transactions_empty_caption = 0;
            transaction_dispute_selected_transactions_header = 0;
            transaction_dispute_selected_transactions_top_bar_title = 0;
            transaction_dispute_submit_completed_caption = 0;
            transaction_dispute_submit_completed_heading = 0;
            transaction_dispute_submit_completed_primary_action_go_to_dashboard = 0;
            transaction_dispute_submit_dispute_add_transaction = 0;
            transaction_dispute_submit_dispute_additional_transactions_empty_caption = 0;
            transaction_dispute_submit_dispute_additional_transactions_widget_title = 0;
            transaction_dispute_submit_dispute_attach_documents = 0;
            transaction_dispute_submit_dispute_attach_files_empty_caption = 0;
            transaction_dispute_submit_dispute_attach_files_widget_title = 0;
            transaction_dispute_submit_dispute_top_bar_title = 0;
            transaction_dispute_submit_dispute_what_happened_helper = 0;
            transaction_dispute_submit_dispute_what_happened_label = 0;
            transaction_dispute_submit_dispute_what_happened_placeholder = 0;
            transaction_dispute_submit_dispute_what_happened_widget_title = 0;
            transaction_dispute_submit_failed_caption = 0;
            transaction_dispute_submit_failed_heading = 0;
            transaction_dispute_submit_failed_primary_action_go_to_dashboard = 0;
            transaction_dispute_submit_failed_secondary_action_retry = 0;
            transaction_dispute_submit_summary_attached_documentation_empty_caption = 0;
            transaction_dispute_submit_summary_attached_documentation_info_cd = 0;
            transaction_dispute_submit_summary_attached_documentation_max_size = 0;
            transaction_dispute_submit_summary_attached_documentation_widget_title = 0;
            transaction_dispute_submit_summary_authorized_use_of_card = 0;
            transaction_dispute_submit_summary_caption = 0;
            transaction_dispute_submit_summary_email_label = 0;
            transaction_dispute_submit_summary_heading = 0;
            transaction_dispute_submit_summary_reason_label_what_happened = 0;
            transaction_dispute_submit_summary_reason_widget_title = 0;
            transaction_dispute_submit_summary_selected_transactions_empty_caption = 0;
            transaction_dispute_submit_summary_selected_transactions_widget_title = 0;
            transaction_dispute_submit_summary_unauthorized_use_of_card = 0;
            transaction_dispute_transaction_list_action_back = 0;
            transaction_dispute_transaction_list_caption = 0;
            transaction_dispute_transaction_list_empty_state = 0;
            transaction_dispute_transaction_list_filter_amount = 0;
            transaction_dispute_transaction_list_filter_date = 0;
            transaction_dispute_transaction_list_heading = 0;
            transaction_dispute_transaction_list_search_icon_cd = 0;
            transaction_dispute_transaction_list_search_placeholder = 0;
            transaction_dispute_transaction_list_selection_limit_exceeded = 0;
            transaction_dispute_transaction_list_top_bar_title = 0;
            transaction_dispute_unauthorised_usage_heading = 0;
            transaction_dispute_unauthorised_usage_point_1 = 0;
            transaction_dispute_unauthorised_usage_point_2 = 0;
            transaction_dispute_unauthorised_usage_point_3 = 0;
            transaction_dispute_unauthorised_usage_point_4 = 0;
            transaction_dispute_unauthorized_transaction_top_bar_title = 0;
            // Registers this class with StringLookup.
            StringLookup.initialize(string.class, 291);
        }
    }
}
