package com.microblink.entities.recognizers.photopay.serbia;

import strings.StringTable;

public class SerbiaPaymentRecognizerResult {

    /**
     * Declared null here. The static initializer below sets it when the class loads, so it is read
     * only after initialization.
     */
    public static final String CLASS_NAME = null;

    static {
        // fills the static string fields of this class at load time
        StringTable.initStaticStrings(SerbiaPaymentRecognizerResult.class, 1439);
    }
}
