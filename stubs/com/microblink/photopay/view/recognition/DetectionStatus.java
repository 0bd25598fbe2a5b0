// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.recognition;

public enum DetectionStatus {
    FAILED,
    SUCCESS,
    CAMERA_TOO_FAR,
    CAMERA_TOO_CLOSE,
    CAMERA_ANGLE_TOO_STEEP,
    DOCUMENT_TOO_CLOSE_TO_CAMERA_EDGE,
    DOCUMENT_PARTIALLY_VISIBLE,
    FALLBACK_SUCCESS
}
