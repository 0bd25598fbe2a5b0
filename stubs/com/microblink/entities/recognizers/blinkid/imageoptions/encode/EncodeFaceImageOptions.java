// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): option to return the face image encoded.
package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

/** Option of a recognizer to return the face image also as encoded bytes. */
public interface EncodeFaceImageOptions {
    void setEncodeFaceImage(boolean encodeFaceImage);

    boolean shouldEncodeFaceImage();
}
