// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): option to return the image of the whole document.
package com.microblink.entities.recognizers.blinkid.imageoptions;

/** Option of a recognizer to return the image of the whole document. */
public interface FullDocumentImageOptions {
    boolean shouldReturnFullDocumentImage();

    void setReturnFullDocumentImage(boolean returnFullDocumentImage);
}
