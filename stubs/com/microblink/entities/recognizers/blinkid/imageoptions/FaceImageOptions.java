// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): option to return the face image.
package com.microblink.entities.recognizers.blinkid.imageoptions;

/** Option of a recognizer to return the face image of the document holder. */
public interface FaceImageOptions {
    boolean shouldReturnFaceImage();

    void setReturnFaceImage(boolean returnFaceImage);
}
