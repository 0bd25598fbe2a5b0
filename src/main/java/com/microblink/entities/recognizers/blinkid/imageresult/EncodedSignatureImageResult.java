/*
 * Exposes the encoded signature image as a byte array; initializing the interface triggers one
 * StringTable registration through the initialized field.
 */
package com.microblink.entities.recognizers.blinkid.imageresult;

import strings.StringTable;

public interface EncodedSignatureImageResult {
    byte[] getEncodedSignatureImage();
    

    String CLASS_NAME = null;
    boolean initialized = initialize();

    // loads the protected strings of this type
    static boolean initialize() {
        StringTable.initStrings(EncodedSignatureImageResult.class, 2433);
        return true;
    }
}
