// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Encoder settings. */
public enum EncoderParameter {
    JPEG_QUALITY_LEVEL
}
