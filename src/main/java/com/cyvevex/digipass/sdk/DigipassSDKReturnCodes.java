package com.cyvevex.digipass.sdk;

import protection.StringLookup;

/**
 * Regroups all the Digipass SDK return codes.
 */
public class DigipassSDKReturnCodes {

    /**
     * The format of the activation code is incorrect
     */
    public static final int ACTIVATION_CODE_INCORRECT_FORMAT = 0;

    /**
     * The length of the activation code is incorrect
     */
    public static final int ACTIVATION_CODE_INCORRECT_LENGTH = 0;

    /**
     * The activation code is invalid
     */
    public static final int ACTIVATION_CODE_INVALID = 0;

    /**
     * The activation code is null
     */
    public static final int ACTIVATION_CODE_NULL = 0;

    /**
     * The application is disabled
     */
    public static final int APPLICATION_DISABLED = 0;

    /**
     * The challenge contains an invalid character
     */
    public static final int CHALLENGE_CHARACTER_INVALID = 0;

    /**
     * The length of the challenge is incorrect
     */
    public static final int CHALLENGE_INCORRECT_LENGTH = 0;

    /**
     * The challenge is null
     */
    public static final int CHALLENGE_NULL = 0;

    /**
     * Client score application is disabled
     */
    public static final int CLIENT_SCORE_DISABLED = 0;

    /**
     * An unsupported symmetric cryptography application index was provided
     */
    public static final int CRYPTO_APPLICATION_INDEX_INVALID = 0;

    /**
     * An unsupported cryptography mechanism was provided
     */
    public static final int CRYPTO_MECANISM_INVALID = 0;

    /**
     * An unsupported cryptography mode was provided
     */
    public static final int CRYPTO_MODE_INVALID = 0;

    /**
     * The data fields array passed is null
     */
    public static final int DATA_FIELDS_ARRAY_NULL = 0;

    /**
     * The provided data fields are not contiguous
     */
    public static final int DATA_FIELDS_NOT_CONTIGUOUS = 0;

    /**
     * The number of fields passed is invalid
     */
    public static final int DATA_FIELDS_NUMBER_INVALID = 0;

    /**
     * One of the data fields has an incorrect length
     */
    public static final int DATA_FIELD_INCORRECT_LENGTH = 0;

    /**
     * One of the data fields is null
     */
    public static final int DATA_FIELD_NULL = 0;

    /**
     * The format of the dynamic vector is incorrect
     */
    public static final int DYNAMIC_VECTOR_INCORRECT_FORMAT = 0;

    /**
     * The dynamic vector does not have the correct length
     */
    public static final int DYNAMIC_VECTOR_INCORRECT_LENGTH = 0;

    /**
     * The dynamic vector is null
     */
    public static final int DYNAMIC_VECTOR_NULL = 0;

    /**
     * The encryption key does not have the correct length
     */
    public static final int ENCRYPTION_KEY_INCORRECT_LENGTH = 0;

    /**
     * The encryption key is null
     */
    public static final int ENCRYPTION_KEY_NULL = 0;

    /**
     * The format of the ERC is incorrect
     */
    public static final int ERC_INCORRECT_FORMAT = 0;

    /**
     * The length of the ERC is incorrect
     */
    public static final int ERC_INCORRECT_LENGTH = 0;

    /**
     * The ERC is invalid
     */
    public static final int ERC_INVALID = 0;

    /**
     * The initial vector length is incorrect
     */
    public static final int INITIAL_VECTOR_INCORRECT_LENGTH = 0;

    /**
     * The input data length is incorrect
     */
    public static final int INPUT_DATA_INCORRECT_LENGTH = 0;

    /**
     * The input data is null
     */
    public static final int INPUT_DATA_NULL = 0;

    /**
     * The jailbreak status is not valid
     */
    public static final int JAILBREAK_STATUS_INVALID = 0;

    /**
     * The crypto key length is incorrect
     */
    public static final int KEY_INCORRECT_LENGTH = 0;

    /**
     * The key is null
     */
    public static final int KEY_NULL = 0;

    /**
     * The license is incorrect
     */
    public static final int LICENSE_INCORRECT = 0;

    /**
     * The multi-device capabilities are disabled
     */
    public static final int MULTI_DEVICE_ACTIVATION_DISABLED = 0;

    /**
     * Multi-device activation is enabled
     */
    public static final int MULTI_DEVICE_ACTIVATION_ENABLED = 0;

    /**
     * No password protection has been set
     */
    public static final int NOT_PASSWORD_PROTECTED = 0;

    /**
     * New password's length is longer than password max length
     */
    public static final int PASSWORD_LENGTH_TOO_LONG = 0;

    /**
     * New password's length is shorter than the minimum password length
     */
    public static final int PASSWORD_LENGTH_TOO_SHORT = 0;

    /**
     * The password lock has been reached
     */
    public static final int PASSWORD_LOCK = 0;

    /**
     * Null password has been provided
     */
    public static final int PASSWORD_NULL = 0;

    /**
     * The password provided is not strong enough
     */
    public static final int PASSWORD_WEAK = 0;

    /**
     * The password provided is wrong
     */
    public static final int PASSWORD_WRONG = 0;

    /**
     * The platform activation key is invalid
     */
    public static final int PLATFORM_ACTIVATION_KEY_INVALID = 0;

    /**
     * The fingerprint of the platform has not been defined
     */
    public static final int PLATFORM_FINGERPRINT_NOT_DEFINED = 0;

    /**
     * The protection type requested is not supported
     */
    public static final int PROTECTION_TYPE_NOT_SUPPORTED = 0;

    /**
     * The provided password string length is too long
     */
    public static final int PROVIDED_PASSWORD_AS_STRING_LENGTH_TOO_LONG = 0;

    /**
     * The provided password string length is too short
     */
    public static final int PROVIDED_PASSWORD_AS_STRING_LENGTH_TOO_SHORT = 0;

    /**
     * The re-activation lock has been reached
     */
    public static final int REACTIVATION_LOCK = 0;

    /**
     * The score provided is invalid
     */
    public static final int SCORE_INVALID = 0;

    /**
     * The Secure Channel is disabled
     */
    public static final int SECURE_CHANNEL_DISABLED = 0;

    /**
     * The format of the Secure Channel message body is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_BODY_INCORRECT_FORMAT = 0;

    /**
     * The length of the Secure Channel message body is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_BODY_INCORRECT_LENGTH = 0;

    /**
     * The Secure Channel message body is empty or null
     */
    public static final int SECURE_CHANNEL_MESSAGE_BODY_NULL_OR_EMPTY = 0;

    /**
     * The format of the Secure Channel message is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_INCORRECT_FORMAT = 0;

    /**
     * The length of the Secure Channel message is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_INCORRECT_LENGTH = 0;

    /**
     * The target of the Secure Channel message is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_INCORRECT_TARGET = 0;

    /**
     * The type of the Secure Channel message is incorrect
     */
    public static final int SECURE_CHANNEL_MESSAGE_INCORRECT_TYPE = 0;

    /**
     * The Secure Channel message is null
     */
    public static final int SECURE_CHANNEL_MESSAGE_NULL = 0;

    /**
     * Secure Channel message signature is not valid
     */
    public static final int SECURE_CHANNEL_MESSAGE_SIGNATURE_INVALID = 0;

    /**
     * Secure Channel message static vector is inconsistent
     */
    public static final int SECURE_CHANNEL_MESSAGE_STATIC_VECTOR_INCONSISTENT = 0;

    /**
     * The serial number provided does not have a valid length
     */
    public static final int SERIAL_NUMBER_INCORRECT_LENGTH = 0;

    /**
     * The serial number provided is null
     */
    public static final int SERIAL_NUMBER_NULL = 0;

    /**
     * The serial number suffix length is not valid
     */
    public static final int SERIAL_NUMBER_SUFFIX_INCORRECT_LENGTH = 0;

    /**
     * The serial number suffix is null
     */
    public static final int SERIAL_NUMBER_SUFFIX_NULL = 0;

    /**
     * The length of the server's public key is incorrect
     */
    public static final int SERVER_PUBLIC_KEY_INCORRECT_LENGTH = 0;

    /**
     * Shared secret provided is too long
     */
    public static final int SHARED_SECRET_TOO_LONG = 0;

    /**
     * The format of the static vector is incorrect
     */
    public static final int STATIC_VECTOR_INCORRECT_FORMAT = 0;

    /**
     * The static vector does not have the correct length
     */
    public static final int STATIC_VECTOR_INCORRECT_LENGTH = 0;

    /**
     * The static vector is null
     */
    public static final int STATIC_VECTOR_NULL = 0;

    /**
     * The status is invalid
     */
    public static final int STATUS_INVALID = 0;

    /**
     * Call to the method was successful.
     */
    public static final int SUCCESS = 0;

    /**
     * Token derivation is not supported
     */
    public static final int TOKEN_DERIVATION_NOT_SUPPORTED = 0;

    /**
     * Unknown error during operation
     */
    public static final int UNKNOWN_ERROR = 0;

    /**
     * The format of the XERC is incorrect
     */
    public static final int XERC_INCORRECT_FORMAT = 0;

    /**
     * The length of the XERC is incorrect
     */
    public static final int XERC_INCORRECT_LENGTH = 0;

    /**
     * The format of the XFAD is incorrect
     */
    public static final int XFAD_INCORRECT_FORMAT = 0;

    /**
     * The length of the XFAD is incorrect
     */
    public static final int XFAD_INCORRECT_LENGTH = 0;

    /**
     * The XFAD is null
     */
    public static final int XFAD_NULL = 0;

    static {
        // Hands this class and its index to the lookup
        StringLookup.load(DigipassSDKReturnCodes.class, 72);
    }
}
