package com.garmeren.mobrix.pin.ui;

import StringLookup.StringLookup;

public final class R {
	private R() {}

	public static final class drawable {
		public static final int padlock;

		static {
			padlock = 0;
			// Field values are filled in at runtime
			StringLookup.initialize(drawable.class, 328);
		}

		private drawable() {}
	}

	public static final class raw {
		public static final int splash_middle_logo_rb_default;

		static {
			splash_middle_logo_rb_default = 0;
			// Field values are filled in at runtime
			StringLookup.initialize(raw.class, 1352);
		}

		private raw() {}
	}

	public static final class string {

		public static final int mobrix_pin_authorization_headline_title;

		public static final int mobrix_pin_authorization_message;

		public static final int mobrix_pin_authorization_top_bar_title;

		public static final int mobrix_pin_authorization_wrong_pin;

		public static final int mobrix_pin_change_error;

		public static final int mobrix_pin_change_error_heading_change;

		public static final int mobrix_pin_change_error_text_change;

		public static final int mobrix_pin_change_heading_new;

		public static final int mobrix_pin_change_heading_old;

		public static final int mobrix_pin_change_message;

		public static final int mobrix_pin_change_success_close_button;

		public static final int mobrix_pin_change_success_heading;

		public static final int mobrix_pin_change_success_text;

		public static final int mobrix_pin_change_top_bar_title;

		public static final int mobrix_pin_confirm_heading;

		public static final int mobrix_pin_confirm_heading_change;

		public static final int mobrix_pin_confirm_message;

		public static final int mobrix_pin_confirm_message_change;

		public static final int mobrix_pin_confirm_verification_failed;

		public static final int mobrix_pin_create_error_close_button;

		public static final int mobrix_pin_create_error_heading;

		public static final int mobrix_pin_create_error_pin_same_as_old;

		public static final int mobrix_pin_create_error_pin_strength_errors_general;

		public static final int mobrix_pin_create_error_pin_strength_errors_sequence_repeated;

		public static final int mobrix_pin_create_error_retry;

		public static final int mobrix_pin_create_error_text;

		public static final int mobrix_pin_create_heading;

		public static final int mobrix_pin_create_message;

		public static final int mobrix_pin_create_message_change;

		public static final int mobrix_pin_create_success_close_button;

		public static final int mobrix_pin_create_success_heading;

		public static final int mobrix_pin_create_success_text;

		public static final int mobrix_pin_create_top_bar_title;

		public static final int mobrix_pin_dynamic_pin_confirm_button;

		public static final int mobrix_pin_login_forgot_pin;

		public static final int mobrix_pin_login_message;

		public static final int mobrix_pin_login_top_bar_title;

		public static final int mobrix_pin_top_bar_close_icon;

		static {
			mobrix_pin_authorization_headline_title = 0;
			mobrix_pin_authorization_message = 0;
			mobrix_pin_authorization_top_bar_title = 0;
			mobrix_pin_authorization_wrong_pin = 0;
			mobrix_pin_change_error = 0;
			mobrix_pin_change_error_heading_change = 0;
			mobrix_pin_change_error_text_change = 0;
			mobrix_pin_change_heading_new = 0;
			mobrix_pin_change_heading_old = 0;
			mobrix_pin_change_message = 0;
			mobrix_pin_change_success_close_button = 0;
			mobrix_pin_change_success_heading = 0;
			mobrix_pin_change_success_text = 0;
			mobrix_pin_change_top_bar_title = 0;
			mobrix_pin_confirm_heading = 0;
			mobrix_pin_confirm_heading_change = 0;
			mobrix_pin_confirm_message = 0;
			mobrix_pin_confirm_message_change = 0;
			mobrix_pin_confirm_verification_failed = 0;
			mobrix_pin_create_error_close_button = 0;
			mobrix_pin_create_error_heading = 0;
			mobrix_pin_create_error_pin_same_as_old = 0;
			mobrix_pin_create_error_pin_strength_errors_general = 0;
			mobrix_pin_create_error_pin_strength_errors_sequence_repeated = 0;
			mobrix_pin_create_error_retry = 0;
			mobrix_pin_create_error_text = 0;
			mobrix_pin_create_heading = 0;
			mobrix_pin_create_message = 0;
			mobrix_pin_create_message_change = 0;
			mobrix_pin_create_success_close_button = 0;
			mobrix_pin_create_success_heading = 0;
			mobrix_pin_create_success_text = 0;
			mobrix_pin_create_top_bar_title = 0;
			mobrix_pin_dynamic_pin_confirm_button = 0;
			mobrix_pin_login_forgot_pin = 0;
			mobrix_pin_login_message = 0;
			mobrix_pin_login_top_bar_title = 0;
			mobrix_pin_top_bar_close_icon = 0;
			// Field values are filled in at runtime
			StringLookup.initialize(string.class, 375);
		}

		private string() {}
	}
}
