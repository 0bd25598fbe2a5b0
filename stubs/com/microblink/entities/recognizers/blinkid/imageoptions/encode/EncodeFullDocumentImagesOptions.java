// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): option to return the full document images encoded.
package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

/** Option of a recognizer to return the full document images also as encoded bytes. */
public interface EncodeFullDocumentImagesOptions {
    void setEncodeFullDocumentImage(boolean encodeFullDocumentImage);

    boolean shouldEncodeFullDocumentImage();
}
