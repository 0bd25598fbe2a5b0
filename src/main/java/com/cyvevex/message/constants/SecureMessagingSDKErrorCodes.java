package com.cyvevex.message.constants;

import ypncmcas.t;

/**
 * This interface lists all the error codes that can be returned by the Secure Messaging SDKs.
 *
 */
public interface SecureMessagingSDKErrorCodes {

	/**
	 * Not a constant variable, so this field is what makes initialize() run when the interface is
	 * initialized.
	 */
	boolean initialized = initialize();

	/**
	 * Referencing the int codes below, which are constant variables, does not initialize this
	 * interface and so does not run this method.
	 */
	static boolean initialize() {
		t.a(SecureMessagingSDKErrorCodes.class, 168);
		return true;
	}

	/** The serial number incorrect format. */
	int SERIAL_NUMBER_INCORRECT_FORMAT = 0x00;
	
	/** The serial number incorrect length. */
	int SERIAL_NUMBER_INCORRECT_LENGTH = 0x00;
	
	/** The serial number null or empty. */
	int SERIAL_NUMBER_NULL_OR_EMPTY = 0x00;
	
	/** The function id invalid. */
	int FUNCTION_ID_INVALID = 0x00;

	/** The activation code incorrect format. */
	int ACTIVATION_CODE_INCORRECT_FORMAT = 0x00;
	
	/** The activation code incorrect length. */
	int ACTIVATION_CODE_INCORRECT_LENGTH = 0x00;
	
	/** The activation code null or empty. */
	int ACTIVATION_CODE_NULL_OR_EMPTY = 0x00;
	
	/** The activation password too long. */
	int ACTIVATION_PASSWORD_TOO_LONG = 0x00;
	
	/** The activation password incorrect format. */
	int ACTIVATION_PASSWORD_INCORRECT_FORMAT = 0x00;

	/** The url index invalid. */
	int URL_INDEX_INVALID = 0x00;

	/** The crypto application index invalid. */
	int CRYPTO_APPLICATION_INDEX_INVALID = 0x00;

	/** The code page index invalid. */
	int CODE_PAGE_INDEX_INVALID = 0x00;

	/** The font table index not supported. */
	int FONT_TABLE_INDEX_NOT_SUPPORTED = 0x00;

	/** The registration identifier too long. */
	int REGISTRATION_IDENTIFIER_TOO_LONG = 0x00;
	
	/** The user identifier too long. */
	int USER_IDENTIFIER_TOO_LONG = 0x00;

	/** The erc too long. */
	int ERC_TOO_LONG = 0x00;
	
	/** The erc incorrect format. */
	int ERC_INCORRECT_FORMAT = 0x00;

	/** The seven segment string too long. */
	int SEVEN_SEGMENT_STRING_TOO_LONG = 0x00;
	
	/** The seven segment string incorrect format. */
	int SEVEN_SEGMENT_STRING_INCORRECT_FORMAT = 0x00;

	/** The value null. */
	int VALUE_NULL = 0x00;
	
	/** The value incorrect format. */
	int VALUE_INCORRECT_FORMAT = 0x00;

	/** The key incorrect format. */
	int KEY_INCORRECT_FORMAT = 0x00;
	
	/** The key null. */
	int KEY_NULL = 0x00;

	/** The title null. */
	int TITLE_NULL = 0x00;
	
	/** The freetext null. */
	int FREETEXT_NULL = 0x00;

	/** The challenge null. */
	int CHALLENGE_NULL = 0x00;
	
	/** The challenge too long. */
	int CHALLENGE_TOO_LONG = 0x00;
	
	/** The challenge incorrect format. */
	int CHALLENGE_INCORRECT_FORMAT = 0x00;

	/** The keyvalue null. */
	int KEYVALUE_NULL = 0x00;
	
	/** The keyvalue array too long. */
	int KEYVALUE_ARRAY_TOO_LONG = 0x00;
	
	/** The keyvalue array null. */
	int KEYVALUE_ARRAY_NULL = 0x00;

	/** The data field character invalid. */
	int DATA_FIELD_CHARACTER_INVALID = 0x00;
	
	/** The data field incorrect length. */
	int DATA_FIELD_INCORRECT_LENGTH = 0x00;
	
	/** The data field null. */
	int DATA_FIELD_NULL = 0x00;
	
	/** The data fields number invalid. */
	int DATA_FIELDS_NUMBER_INVALID = 0x00;
	
	/** The data fields array null. */
	int DATA_FIELDS_ARRAY_NULL = 0x00;

	/** The hidden field too long. */
	int HIDDEN_FIELD_TOO_LONG = 0x00;

	/** The template number invalid. */
	int TEMPLATE_NUMBER_INVALID = 0x00;
	
	/** The minimum app security version invalid. */
	int MINIMUM_APP_SECURITY_VERSION_INVALID = 0x00;
	
	/** The font table index invalid. */
	int FONT_TABLE_INDEX_INVALID = 0x00;

	/** The formatted text color invalid. */
	int FORMATTED_TEXT_COLOR_INVALID = 0x00;
	
	/** The formatted text alignment invalid. */
	int FORMATTED_TEXT_ALIGNMENT_INVALID = 0x00;

	/** The font table unsupported character. */
	int FONT_TABLE_UNSUPPORTED_CHARACTER = 0x00;

	/** The message body null or empty. */
	int MESSAGE_BODY_NULL_OR_EMPTY = 0x00;
	
	/** The message body too long. */
	int MESSAGE_BODY_TOO_LONG = 0x00;

	/** The message body invalid. */
	int MESSAGE_BODY_INVALID = 0x00;
	
	/** The message body too short. */
	int MESSAGE_BODY_TOO_SHORT = 0x00;
	
	/** The message body incorrect format. */
	int MESSAGE_BODY_INCORRECT_FORMAT = 0x00;
	
	/** The message body length not even. */
	int MESSAGE_BODY_LENGTH_NOT_EVEN = 0x00;

	/** The utc time invalid. */
	int UTC_TIME_INVALID = 0x00;

	/** The TDS data null or empty. */
	int TDS_DATA_NULL_OR_EMPTY = 0x00;
	
	/** The TDS data incorrect format. */
	int TDS_DATA_INCORRECT_FORMAT = 0x00;

	/** The credentials message null or empty. */
	int CREDENTIALS_MESSAGE_NULL_OR_EMPTY = 0x00;
	
	/** The credentials message invalid. */
	int CREDENTIALS_MESSAGE_INVALID = 0x00;

	/** The internal error. */
	int INTERNAL_ERROR = 0x00;

	/** The pin unlock response null. */
	int PIN_UNLOCK_RESPONSE_NULL = 0x00;

	/** The authorization code too long. */
	int AUTHORIZATION_CODE_TOO_LONG = 0x00;

	/** The authorization code incorrect format. */
	int AUTHORIZATION_CODE_INCORRECT_FORMAT = 0x00;

	/** The registration identifier incorrect format. */
	int REGISTRATION_IDENTIFIER_INCORRECT_FORMAT = 0x00;
}
