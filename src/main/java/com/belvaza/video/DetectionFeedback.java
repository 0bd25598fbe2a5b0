package com.belvaza.video;

/**
 * Codes 0 to 11 follow declaration order and are fixed by fromValue and getValue rather than by
 * ordinal(). Adding a constant means adding a case to both switches with an unused code.
 */
public enum DetectionFeedback {

    /**
     * The algorithm is turned off.
     */
    OFF,

    /**
     * The algorithm was unable to detect a face in the current frame.
     */
    NO_FACE_DETECTED,

    /**
     * The algorithm detected more than one face in the current frame.
     */
    MULTIPLE_FACES_DETECTED,

    /**
     * The algorithm has detected that the frame rate is too slow.
     */
    FRAMERATE_TOO_SLOW,

    /**
     * More analysis is required (i.e. more frames need to be provided).
     */
    GATHERING_DATA,

    /**
     * Scores are ready.
     */
    SCORES_READY,

    /**
     * The frame was invalid.
     */
    INVALID_FRAME,

    /**
     * The frame was invalid because it was too blurry.
     */
    INVALID_FRAME_DUE_TO_BLUR,

    /**
     * The frame was invalid because of poor eye definition.
     */
    INVALID_FRAME_DUE_TO_POOR_EYE_DEFINITION,

    /**
     * The frame was invalid because of its lighting.
     */
    INVALID_FRAME_DUE_TO_LIGHTING,

    /**
     * The frame was invalid because of the head pose.
     */
    INVALID_FRAME_DUE_TO_POSE,

    /**
     * The frame was invalid because the subject is wearing glasses.
     */
    INVALID_FRAME_DUE_TO_GLASSES;

    /**
     * Get a {@link com.belvaza.video.DetectionFeedback} instance from the specified integer.
     *
     * @param value the integer.
     * @return the instance, or null if none with a matching value can be found.
     */
    public static DetectionFeedback fromValue(int value) {

        // Any code outside 0 to 11 gives null rather than OFF or INVALID_FRAME, so callers must
        // not assume a non-null result.
        switch (value) {

            case 0:
                return DetectionFeedback.OFF;

            case 1:
                return DetectionFeedback.NO_FACE_DETECTED;

            case 2:
                return DetectionFeedback.MULTIPLE_FACES_DETECTED;

            case 3:
                return DetectionFeedback.FRAMERATE_TOO_SLOW;

            // Inside the enum, unqualified names resolve to the same constants as the qualified
            // ones above, so both forms behave identically.
            case 4:
                return GATHERING_DATA;

            case 5:
                return SCORES_READY;

            case 6:
                return INVALID_FRAME;

            case 7:
                return INVALID_FRAME_DUE_TO_BLUR;

            case 8:
                return INVALID_FRAME_DUE_TO_POOR_EYE_DEFINITION;

            case 9:
                return INVALID_FRAME_DUE_TO_LIGHTING;

            case 10:
                return INVALID_FRAME_DUE_TO_POSE;

            case 11:
                return INVALID_FRAME_DUE_TO_GLASSES;

            default:
                return null;
        }
    }

    /**
     * Get the integer representation of this {@link com.belvaza.video.DetectionFeedback}.
     *
     * @return the integer representation.
     */
    public int getValue() {

        switch (this) {

            case OFF:
                return 0;

            case NO_FACE_DETECTED:
                return 1;

            case MULTIPLE_FACES_DETECTED:
                return 2;

            case FRAMERATE_TOO_SLOW:
                return 3;

            case GATHERING_DATA:
                return 4;

            case SCORES_READY:
                return 5;

            case INVALID_FRAME:
                return 6;

            case INVALID_FRAME_DUE_TO_BLUR:
                return 7;

            case INVALID_FRAME_DUE_TO_POOR_EYE_DEFINITION:
                return 8;

            case INVALID_FRAME_DUE_TO_LIGHTING:
                return 9;

            case INVALID_FRAME_DUE_TO_POSE:
                return 10;

            case INVALID_FRAME_DUE_TO_GLASSES:
                return 11;

            // Unreachable while each constant has a case. A missing one would report 0, and that
            // would read back as OFF.
            default:
                return 0;
        }
    }
}
