package com.garmeren.mobrix.securestorage;

import StringLookup.StringLookup;

public final class R {
	private R() {}

	public static final class string {
		public static final int mobrix_securestorage_biometrics_dialog_cancel;
		public static final int mobrix_securestorage_biometrics_dialog_description;
		public static final int mobrix_securestorage_biometrics_dialog_subtitle;
		public static final int mobrix_securestorage_biometrics_dialog_title;

		static {
			mobrix_securestorage_biometrics_dialog_cancel = 0;
			mobrix_securestorage_biometrics_dialog_description = 0;
			mobrix_securestorage_biometrics_dialog_subtitle = 0;
			mobrix_securestorage_biometrics_dialog_title = 0;
			// Field values are filled in at runtime
			StringLookup.initialize(string.class, 373);
		}

		private string() {}
	}
}
