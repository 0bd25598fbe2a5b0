// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the one-sided recognizers' results): the full document image as encoded bytes.
package com.microblink.entities.recognizers.blinkid.imageresult;

/** A result that holds the image of the whole document as encoded bytes. */
public interface EncodedFullDocumentImageResult {
    byte[] getEncodedFullDocumentImage();
}
