package com.cyvevex.message.constants;

import ypncmcas.t;

/**
 * This interface contains various useful constants for the use of the Secure Messaging SDKs.
 *
 */
public interface SecureMessagingSDKConstants {

	/**
	 * Interface fields are implicitly static and final; because this one is not a constant
	 * variable, reading it forces initialize() to run.
	 */
	boolean initialized = initialize();

	/**
	 * Reading the other fields, which are constant variables, does not initialize the interface,
	 * so it does not run this method.
	 */
	static boolean initialize() {
		t.a(SecureMessagingSDKConstants.class, 474);
		return true;
	}

	/** The formatted text alignment default. */
	char FORMATTED_TEXT_ALIGNMENT_DEFAULT = (char) 0x00;
	
	/** The formatted text alignment left. */
	char FORMATTED_TEXT_ALIGNMENT_LEFT = (char) 0x00;
	
	/** The formatted text alignment center. */
	char FORMATTED_TEXT_ALIGNMENT_CENTER = (char) 0x00;
	
	/** The formatted text alignment right. */
	char FORMATTED_TEXT_ALIGNMENT_RIGHT = (char) 0x00;

	/** The formatted text color default. */
	char FORMATTED_TEXT_COLOR_DEFAULT = (char) 0x00;
	
	/** The formatted text color black. */
	char FORMATTED_TEXT_COLOR_BLACK = (char) 0x00;
	
	/** The formatted text color blue. */
	char FORMATTED_TEXT_COLOR_BLUE = (char) 0x00;
	
	/** The formatted text color red. */
	char FORMATTED_TEXT_COLOR_RED = (char) 0x00;
	
	/** The formatted text color green. */
	char FORMATTED_TEXT_COLOR_GREEN = (char) 0x00;

	/** The formatted text font table index central and east europe. */
	int FORMATTED_TEXT_FONT_TABLE_INDEX_CENTRAL_AND_EAST_EUROPE = 0x00;
	
	/** The formatted text font table index iso 8859 15. */
	int FORMATTED_TEXT_FONT_TABLE_INDEX_ISO_8859_15 = 0x00;
	
	/** The formatted text font table index greek. */
	int FORMATTED_TEXT_FONT_TABLE_INDEX_GREEK = 0x00;
	
	/** The formatted text font table index katakana. */
	int FORMATTED_TEXT_FONT_TABLE_INDEX_KATAKANA = 0x00;

	/** The code page index windows 1250. */
	int CODE_PAGE_INDEX_WINDOWS_1250 = 0;
	
	/** The code page index windows 1251. */
	int CODE_PAGE_INDEX_WINDOWS_1251 = 0;
	
	/** The code page index windows 1252. */
	int CODE_PAGE_INDEX_WINDOWS_1252 = 0;

	/** The message type free text. */
	int MESSAGE_TYPE_FREE_TEXT = 0;
	
	/** The message type challenge. */
	int MESSAGE_TYPE_CHALLENGE = 0;
	
	/** The message type transaction. */
	int MESSAGE_TYPE_TRANSACTION = 0;

	/** The message body maximum length. */
	int MESSAGE_BODY_MAXIMUM_LENGTH = 0x00;
}
