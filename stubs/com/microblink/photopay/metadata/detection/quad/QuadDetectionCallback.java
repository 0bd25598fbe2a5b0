// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.metadata.detection.quad;

public interface QuadDetectionCallback {
    void onQuadDetection(DisplayableQuadDetection detection);
}
