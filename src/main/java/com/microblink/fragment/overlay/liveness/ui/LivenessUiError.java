package com.microblink.fragment.overlay.liveness.ui;

/**
 * The UI errors handled by the Liveness fragment
 */
public enum LivenessUiError {

    /**
     * Face is not positioned correctly
     */
    ERROR_FACE_NOT_POSITIONED,

    /**
     * Face is not aligned
     */
    ERROR_FACE_NOT_ALIGNED,

    /**
     * Face is too close to camera
     */
    ERROR_FACE_TOO_CLOSE,

    /**
     * Face is too far away from camera
     */
    ERROR_FACE_TOO_FAR,

    /**
     * Poor lighting
     */
    ERROR_POOR_LIGHTING,
}
