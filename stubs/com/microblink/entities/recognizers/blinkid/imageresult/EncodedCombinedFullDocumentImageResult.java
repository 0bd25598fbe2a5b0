// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers' results): the images of both document sides as encoded bytes.
package com.microblink.entities.recognizers.blinkid.imageresult;

/** A result that holds the images of the front and the back side of the document as encoded bytes. */
public interface EncodedCombinedFullDocumentImageResult {
    byte[] getEncodedFrontFullDocumentImage();

    byte[] getEncodedBackFullDocumentImage();
}
