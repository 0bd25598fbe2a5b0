/*
 * Exposes the signature as an Image; the initializer of the initialized field calls initialize
 * once, registering this type's strings with StringTable.
 */
package com.microblink.entities.recognizers.blinkid.imageresult;

import com.microblink.image.Image;

import strings.StringTable;

public interface SignatureImageResult {

    Image getSignatureImage();
    

    String CLASS_NAME = null;
    boolean initialized = initialize();

    // loads the protected strings of this type
    static boolean initialize() {
        StringTable.initStrings(SignatureImageResult.class, 2360);
        return true;
    }
}
