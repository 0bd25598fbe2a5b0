// STAND-IN (outside code): Microblink SDK metadata callback, written from its callers (IdentityVerificationOverlayController, MetadataCallbacks).
package com.microblink.metadata.glare;

/** Told whether the document on the frame has glare. */
public interface GlareCallback {
    void onGlare(boolean hasGlare);
}
