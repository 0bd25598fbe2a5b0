package com.cyvevex.digipass.sdk;

import protection.StringLookup;

/**
 * Regroups all the Digipass SDK public constants.
 */
public interface DigipassSDKConstants {

    /**
     * Value for constant meaning that AES cryptography mechanism is to be selected
     */
    static final byte CIPHER_MECHANISM_AES = 0;

    /**
     * Value for constant meaning that DES cryptography mechanism is to be selected
     */
    static final byte CIPHER_MECHANISM_DES = 0;

    /**
     * Value for constant meaning that Triple DES cryptography mechanism is to be selected
     */
    static final byte CIPHER_MECHANISM_DES3 = 0;

    /**
     * Value for constant meaning that Cipher Block Chaining mode is to be selected
     */
    static final byte CIPHER_MODE_CBC = 0;

    /**
     * Value for constant meaning that Cipher Feedback mode is to be selected
     */
    static final byte CIPHER_MODE_CFB = 0;

    /**
     * Value for constant meaning that CounTeR mode is to be selected
     */
    static final byte CIPHER_MODE_CTR = 0;

    /**
     * Value for constant meaning that Electronic CodeBook mode is to be selected
     */
    static final byte CIPHER_MODE_ECB = 0;

    /**
     * Value for constant meaning that application number 1 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_1 = 0;

    /**
     * Value for constant meaning that application number 2 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_2 = 0;

    /**
     * Value for constant meaning that application number 3 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_3 = 0;

    /**
     * Value for constant meaning that application number 4 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_4 = 0;

    /**
     * Value for constant meaning that application number 5 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_5 = 0;

    /**
     * Value for constant meaning that application number 6 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_6 = 0;

    /**
     * Value for constant meaning that application number 7 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_7 = 0;

    /**
     * Value for constant meaning that application number 8 is to be used for cryptography
     */
    static final int CRYPTO_APPLICATION_INDEX_APP_8 = 0;

    /**
     * Value for constant meaning that MD5 hash mechanism is to be selected
     */
    static final byte HASH_MD5 = 0;

    /**
     * Value for constant meaning that SHA-1 hash mechanism is to be selected
     */
    static final byte HASH_SHA_1 = 0;

    /**
     * Value for constant meaning that SHA-256 hash mechanism is to be selected
     */
    static final byte HASH_SHA_256 = 0;

    /**
     * Value for constant meaning that SM3 hash mechanism is to be selected
     */
    static final byte HASH_SM3 = 0;

    /**
     * Value for constant meaning that the jailbreak status is not available
     */
    static final byte JAILBREAK_STATUS_NA = 0;

    /**
     * Value for constant meaning that the device is considered safe
     */
    static final byte JAILBREAK_STATUS_SAFE = 0;

    /**
     * Value for constant meaning that the device is considered unsafe
     */
    static final byte JAILBREAK_STATUS_UNSAFE = 0;

    /**
     * Maximum number of bytes for a communication data field
     */
    static final int LENGTH_DATA_FIELD_MAX = 0;

    /**
     * Maximum number of bytes for a communication data field in enhanced security mode
     */
    static final int LENGTH_DATA_FIELD_MAX_ENHANCED_SECURITY = 0;

    /**
     * Number of bytes expected for encryption keys
     */
    static final int LENGTH_ENCRYPTION_KEY = 0;

    /**
     * Maximum number of bytes for the Server Public Key
     */
    static final int LENGTH_SERVER_PUBLIC_KEY_MAX = 0;

    /**
     * Maximum number of bytes for the Shared Secret
     */
    static final int LENGTH_SHARED_SECRET_MAX = 0;

    /**
     * Highest score an application can return.
     */
    static final byte SCORE_MAX = 0;

    /**
     * Lowest score applications can return.
     */
    static final byte SCORE_MIN = 0;

    /**
     * Value for constant meaning that secure channel data transport will be protected using HMAC
     * protection only
     */
    static final byte SECURE_CHANNEL_MESSAGE_PROTECTION_HMAC = 0;

    /**
     * Value for constant meaning that secure channel data transport will be protected using HMAC
     * and AES CTR protection
     */
    static final byte SECURE_CHANNEL_MESSAGE_PROTECTION_HMAC_AESCTR = 0;

    /**
     * Value for constant meaning that secure channel data transport will not be protected
     */
    static final byte SECURE_CHANNEL_MESSAGE_PROTECTION_NONE = 0;

    /**
     * Value for constant meaning that the deactivation request message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_DEACTIVATION = 0;

    /**
     * Value for constant meaning that the information message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_INFORMATION_MESSAGE = 0;

    /**
     * Value for constant meaning that the instance activation request message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_INSTANCE_ACTIVATION = 0;

    /**
     * Value for constant meaning that the license activation request message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_LICENSE_ACTIVATION = 0;

    /**
     * Value for constant meaning that a request message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_REQUEST = 0;

    /**
     * Value for constant meaning that a response message is to be generated
     */
    static final byte SECURE_CHANNEL_MESSAGE_TYPE_RESPONSE = 0;

    /**
     * Value for constant meaning that the instance status is activated
     */
    static final byte STATUS_ACTIVATED = 0;

    /**
     * Value for constant meaning that the instance generates invalid OTPs
     */
    static final byte STATUS_GENERATE_INVALID_OTP = 0;

    /**
     * Value for constant meaning that the instance is locked
     */
    static final byte STATUS_LOCKED = 0;

    /**
     * Value for constant meaning that the instance is not activated
     */
    static final byte STATUS_NOT_ACTIVATED = 0;

    /**
     * Value for constant meaning that the instance has been pre-activated
     */
    static final byte STATUS_PRE_ACTIVATED = 0;

    /**
     * Static interface method. Each call invokes load again, so calling it by hand repeats the
     * registration that the field below already performs. It always returns true, and that value
     * is what initialized records.
     */
    public static boolean initialize() {
        Class<DigipassSDKConstants> localClass = DigipassSDKConstants.class;
        // Hands this type and its index to the lookup
        StringLookup.load(localClass, 378);
        // Reached only if load returns normally. If load throws while the field below is being
        // initialized, this interface fails to initialize with an ExceptionInInitializerError, and
        // later uses throw NoClassDefFoundError.
        return true;
    }

    /**
     * This is the only field here that is not a compile-time constant, so reading it is what
     * triggers initialization of this interface. Reads of the byte and int constants above are
     * resolved at compile time and never run initialize(). Initializing a class that implements
     * this interface does not run it either, since the interface declares no default methods. The
     * load call therefore happens only when initialized is read or initialize() is called, and at
     * most once through this field.
     */
    static final boolean initialized = initialize();
}
