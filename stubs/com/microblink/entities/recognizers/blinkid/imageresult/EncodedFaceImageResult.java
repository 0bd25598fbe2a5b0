// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers' results): the face image as encoded bytes.
package com.microblink.entities.recognizers.blinkid.imageresult;

/** A result that holds the face image as encoded bytes (empty or null when encoding was not asked for). */
public interface EncodedFaceImageResult {
    byte[] getEncodedFaceImage();
}
