/*
 * Declares a toggle for returning a signature image, plus a hook that registers this type's
 * strings with StringTable.
 */
package com.microblink.entities.recognizers.blinkid.imageoptions;

import strings.StringTable;

public interface SignatureImageOptions {

    boolean shouldReturnSignatureImage();
    

    void setReturnSignatureImage(boolean returnSignatureImage);

    String CLASS_NAME = null;
    /**
     * Interface fields are implicitly static final, so this initializer runs once when the
     * interface initializes, after CLASS_NAME is assigned.
     */
    boolean initialized = initialize();

    // loads the protected strings of this type
    static boolean initialize() {
        StringTable.initStrings(SignatureImageOptions.class, 2427);
        return true;
    }
}
