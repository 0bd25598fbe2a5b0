// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): resolution of the face image.
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

/** Dots per inch of the returned face image. */
public interface FaceImageDpiOptions {
    int getFaceImageDpi();

    void setFaceImageDpi(int dpi);
}
