// STAND-IN (outside code): missing Microblink liveness SDK type, written from its callers (InternalLivenessCallback, the liveness overlays): what stops the liveness check on the current frame.
package com.microblink.entities.recognizers.liveness.callback;

/** The state of the face in view as the liveness check reports it. The engine reports it by the id, which is the ordinal. */
public enum LivenessError {
    LIVENESS_ERROR_SUCCESS,
    LIVENESS_ERROR_NO_FACE,
    LIVENESS_ERROR_FACE_NOT_IN_ROI,
    LIVENESS_ERROR_FACE_TOO_CLOSE,
    LIVENESS_ERROR_FACE_TOO_FAR,
    LIVENESS_ERROR_FACE_ANGLE_PITCH_SMALL,
    LIVENESS_ERROR_FACE_ANGLE_PITCH_LARGE,
    LIVENESS_ERROR_FACE_ANGLE_ROLL_SMALL,
    LIVENESS_ERROR_FACE_ANGLE_ROLL_LARGE,
    LIVENESS_ERROR_FACE_ANGLE_YAW_SMALL,
    LIVENESS_ERROR_FACE_ANGLE_YAW_LARGE,
    LIVENESS_ERROR_IMPROVE_LIGHT;

    /** @throws IllegalArgumentException for an id no error has */
    public static LivenessError fromId(int id) {
        LivenessError[] errors = values();
        if (id < 0 || id >= errors.length) {
            throw new IllegalArgumentException("Unknown liveness error id " + id);
        }
        return errors[id];
    }
}
