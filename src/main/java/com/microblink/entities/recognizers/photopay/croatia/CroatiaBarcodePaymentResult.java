package com.microblink.entities.recognizers.photopay.croatia;

import strings.StringTable;

/**
 * Contains result of Croatian barcode payment recognition.
 */
public class CroatiaBarcodePaymentResult {

    /**
     * null is not a compile-time constant, so readers load this field at run time rather than
     * inlining it.
     */
    public static final String CLASS_NAME = null;

    static {
        StringTable.initClass(CroatiaBarcodePaymentResult.class, 1795);
    }
}
