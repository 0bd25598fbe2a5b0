// STAND-IN (outside code): Microblink SDK metadata callback, written from its callers (IdentityVerificationOverlayController, MetadataCallbacks).
package com.microblink.metadata.detection;

/** Told when the engine found nothing to detect on a frame. */
public interface FailedDetectionCallback {
    void onDetectionFailed();
}
