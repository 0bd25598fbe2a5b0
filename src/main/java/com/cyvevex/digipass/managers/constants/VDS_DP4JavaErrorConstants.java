package com.cyvevex.digipass.managers.constants;

import StringLookup.StringLookup;

/**
 * Error codes for the DP4 Java layer. Every field is declared as 0, so the declarations alone do
 * not tell two codes apart. Compare against these names, never against literal numbers.
 */
public class VDS_DP4JavaErrorConstants {
    // Number of DFIELDS which do not correspond to the algorithm
    public static final int DFIELDS_NUMBER_INCORRECT = 0;
    // Pws size incorrect, or pwd not found
    public static final int PWD_NOT_FOUND_WITH_VERIFYPWD = 0;
    public static final int DVKEY_NULL = 0;
    public static final int DV_NULL = 0;
    public static final int ATTEMPT_REPLAY = 0;
    // Forced authentication response out of search time window
    public static final int OUT_OF_SEARCH_TIME_WINDOW = 0;
    public static final int RESPONSE_CHARACTER_NOT_HEXADECIMAL = 0;
    public static final int RESPONSE_CHARACTER_SET_NOT_SPECIFIED = 0;
    public static final int RESPONSE_CHARACTER_NOT_DECIMAL = 0;
    // To long in relation with cc
    public static final int RESPONSE_TOO_LONG = 0;
    // Response code wrong lenght with regards to dp_algo description
    public static final int INVALID_RESPONSE_LENGTH_WITH_DPALGO = 0;
    // Host code wrong lenght with regards to dp_algo description
    public static final int INVALID_HOST_CODE_LENGTH_WITH_DPALGO = 0;
    // The application specific response code is insecure according to the
    // compliancy rules specified in DP_ALGO[2]
    public static final int RESPONSE_TOO_SMALL = 0;
    // The codeword is not supported
    public static final int CODEWORD_NOT_SUPPORTED = 0;
    public static final int WRONG_ACODE_LENGTH = 0;
    // An error has been returned from an API function. This is an Other Debug
    // Error
    public static final int API_ERROR = 0;
    // NULL response
    public static final int NULL_RESPONSE = 0;

    // The actual field values are assigned at class load from a lookup table
    static {
        // This must stay the only static initializer, because callers read the fields only after
        // it has run.
        StringLookup.initConstants(VDS_DP4JavaErrorConstants.class, 663);
    }
}
