package com.microblink.entities.detectors.quad.document;

/**
 * What document orientation is supported during detection.
 */
public enum DetectionMode {
    /**
     * Only landscape documents are detected.
     */
    LANDSCAPE,
    /**
     * Only portrait documents are detected.
     */
    PORTRAIT,
    /**
     * Both orientations are detected.
     */
    AUTO
}
