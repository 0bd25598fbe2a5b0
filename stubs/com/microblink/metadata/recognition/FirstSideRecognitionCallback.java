// STAND-IN (outside code): Microblink SDK metadata callback, written from its callers (IdentityVerificationOverlayController, MetadataCallbacks).
package com.microblink.metadata.recognition;

/** Told when the first side of a two-sided document has been read. */
public interface FirstSideRecognitionCallback {
    void onFirstSideRecognitionFinished();
}
