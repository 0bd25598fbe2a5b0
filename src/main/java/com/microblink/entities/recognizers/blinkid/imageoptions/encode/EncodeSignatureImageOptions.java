/*
 * Declares a toggle for encoding the signature image; its static initializer registers this type's
 * strings with StringTable under its own key.
 */
package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

import strings.StringTable;

public interface EncodeSignatureImageOptions {

    void setEncodeSignatureImage(boolean encodeSignatureImage);
    

    boolean shouldEncodeSignatureImage();

    String CLASS_NAME = null;
    /**
     * Initializers run in textual order, so CLASS_NAME is already null when initialize is called.
     */
    boolean initialized = initialize();

    // loads the protected strings of this type
    static boolean initialize() {
        StringTable.initStrings(EncodeSignatureImageOptions.class, 2293);
        return true;
    }
}
