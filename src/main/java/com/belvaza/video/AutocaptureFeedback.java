package com.belvaza.video;

/**
 * Constants cross to and from integers through fromValue and getValue. Codes 0 to 43 follow
 * declaration order, but UNKNOWN is fixed at 999 rather than at its position 44. For that reason
 * ordinal() must never stand in for getValue(). A new constant needs a case in both switches and a
 * code not already taken. The switches pin the existing codes, so inserting a constant before
 * UNKNOWN does not shift them.
 */
public enum AutocaptureFeedback {

    /**
     * Autocapture evaluation is currently off.
     */
    OFF,

    /**
     * Current frame is compliant.
     */
    COMPLIANT_IMAGE,

    /**
     * Autocapture evaluation has determined that the current frame should be captured.
     */
    CAPTURE_IMAGE,

    /**
     * Image resolution is too low for autocapture.
     */
    IMAGE_RESOLUTION_TOO_LOW,

    /**
     * The current frame does not appear to contain a face.
     */
    NO_FACE_DETECTED,

    /**
     * The current frame appears to contain more than one face.
     */
    MULTIPLE_FACES_DETECTED,

    /**
     * The face in the current frame appears to be rotated too far from the center line.
     */
    INVALID_POSE,

    /**
     * The face in the current frame is too far from the camera.
     */
    FACE_TOO_FAR,

    /**
     * The face in the current frame is too close to the camera.
     */
    FACE_TOO_CLOSE,

    /**
     * The face in the current frame is on the left side of the frame.
     */
    FACE_ON_LEFT,

    /**
     * The face in the current frame is on the right side of the frame.
     */
    FACE_ON_RIGHT,

    /**
     * The face in the current frame is too close to the top of the frame.
     */
    FACE_TOO_HIGH,

    /**
     * The face in the current frame is too close to the bottom of the frame.
     */
    FACE_TOO_LOW,

    /**
     * Insufficient lighting on face in current frame.
     */
    INSUFFICIENT_LIGHTING,

    /**
     * Light on face in current frame is too bright.
     */
    LIGHT_TOO_BRIGHT,

    /**
     * Too much blur in current frame.
     */
    TOO_MUCH_BLUR,

    /**
     * Glasses were detected in the current frame.
     */
    GLASSES_PRESENT,

    /**
     * Glasses were not detected in the current frame.
     */
    GLASSES_ABSENT,

    /**
     * A smile was detected in the current frame.
     */
    SMILE_PRESENT,

    /**
     * A smile was not detected in the current frame.
     */
    SMILE_ABSENT,

    /**
     * Forehead is obscured in current frame.
     */
    FOREHEAD_COVERING,

    /**
     * Background in current frame is cluttered.
     */
    BACKGROUND_TOO_CLUTTERED,

    /**
     * Background in current frame is too bright.
     */
    BACKGROUND_TOO_BRIGHT,

    /**
     * Background in current frame is too dark.
     */
    BACKGROUND_TOO_DARK,

    /**
     * The face in the current frame does not appear female.
     */
    GENDER_NOT_FEMALE,

    /**
     * The face in the current frame does not appear male.
     */
    GENDER_NOT_MALE,

    /**
     * The face in the current frame does not appear to be white.
     */
    RACE_NOT_WHITE,

    /**
     * The face in the current frame does not appear to be black.
     */
    RACE_NOT_BLACK,

    /**
     * The face in the current frame does not appear to be asian.
     */
    RACE_NOT_ASIAN,

    /**
     * Left eye closed in current frame.
     */
    LEFT_EYE_CLOSED,

    /**
     * Right eye closed in current frame.
     */
    RIGHT_EYE_CLOSED,

    /**
     * Left eye obstructed in current frame.
     */
    LEFT_EYE_OBSTRUCTED,

    /**
     * Right eye obstructed in current frame.
     */
    RIGHT_EYE_OBSTRUCTED,

    /**
     * Not straight-ahead gaze in current frame.
     */
    OFF_ANGLE_GAZE,

    /**
     * Heavy rim glasses in current frame.
     */
    HEAVY_FRAMES,

    /**
     * Glare in current frame.
     */
    GLARE,

    /**
     * Dark glasses in current frame.
     */
    DARK_GLASSES,

    /**
     * Face in current frame appears to be too young.
     */
    TOO_YOUNG,

    /**
     * Face in current frame appears to be too old.
     */
    TOO_OLD,

    /**
     * Maps to code 39 in both directions, between TOO_OLD at 38 and RED_EYE at 40.
     */
    FACIAL_SHADOWING,

    /**
     * Red-eye in current frame.
     */
    RED_EYE,

    /**
     * An unnatural lighting color has been detected on the face in the current frame.
     */
    UNNATURAL_LIGHTING_COLOR,

    /**
     * Maps to code 42 in both directions. fromValue returns it like any other code, so it can
     * appear wherever feedback values are read.
     */
    AWARE_INTERNAL_ERROR_1,

    /**
     * Code 43 is the top of the contiguous range. A following constant would take 44 unless given
     * another unused code in both switches.
     */
    MOUTH_OBSCURED,

    /**
     * Unknown feedback.
     */
    UNKNOWN;

    /**
     * Get an {@link com.belvaza.video.AutocaptureFeedback} instance from the specified integer.
     *
     * @param value the integer.
     * @return the instance, or null if none with a matching value can be found.
     */
    public static AutocaptureFeedback fromValue(int value) {

        // Case order in a switch has no effect, so listing 999 first changes nothing. Codes 44 to
        // 998, negatives and anything above 999 return null, not UNKNOWN. Callers must handle both
        // an UNKNOWN constant and a null result.
        switch (value) {

            // 999 is the only code outside the contiguous 0 to 43 range. fromValue(999) and
            // UNKNOWN.getValue() must stay in step.
            case 999:
                return AutocaptureFeedback.UNKNOWN;

            case 0:
                return AutocaptureFeedback.OFF;

            case 1:
                return AutocaptureFeedback.COMPLIANT_IMAGE;

            case 2:
                return AutocaptureFeedback.CAPTURE_IMAGE;

            case 3:
                return AutocaptureFeedback.IMAGE_RESOLUTION_TOO_LOW;

            case 4:
                return AutocaptureFeedback.NO_FACE_DETECTED;

            case 5:
                return AutocaptureFeedback.MULTIPLE_FACES_DETECTED;

            case 6:
                return AutocaptureFeedback.INVALID_POSE;

            case 7:
                return AutocaptureFeedback.FACE_TOO_FAR;

            case 8:
                return AutocaptureFeedback.FACE_TOO_CLOSE;

            case 9:
                return AutocaptureFeedback.FACE_ON_LEFT;

            case 10:
                return AutocaptureFeedback.FACE_ON_RIGHT;

            case 11:
                return AutocaptureFeedback.FACE_TOO_HIGH;

            case 12:
                return AutocaptureFeedback.FACE_TOO_LOW;

            case 13:
                return AutocaptureFeedback.INSUFFICIENT_LIGHTING;

            case 14:
                return AutocaptureFeedback.LIGHT_TOO_BRIGHT;

            case 15:
                return AutocaptureFeedback.TOO_MUCH_BLUR;

            case 16:
                return AutocaptureFeedback.GLASSES_PRESENT;

            case 17:
                return AutocaptureFeedback.GLASSES_ABSENT;

            case 18:
                return AutocaptureFeedback.SMILE_PRESENT;

            case 19:
                return AutocaptureFeedback.SMILE_ABSENT;

            case 20:
                return AutocaptureFeedback.FOREHEAD_COVERING;

            case 21:
                return AutocaptureFeedback.BACKGROUND_TOO_CLUTTERED;

            case 22:
                return AutocaptureFeedback.BACKGROUND_TOO_BRIGHT;

            case 23:
                return AutocaptureFeedback.BACKGROUND_TOO_DARK;

            case 24:
                return AutocaptureFeedback.GENDER_NOT_FEMALE;

            case 25:
                return AutocaptureFeedback.GENDER_NOT_MALE;

            case 26:
                return AutocaptureFeedback.RACE_NOT_WHITE;

            case 27:
                return AutocaptureFeedback.RACE_NOT_BLACK;

            case 28:
                return AutocaptureFeedback.RACE_NOT_ASIAN;

            case 29:
                return AutocaptureFeedback.LEFT_EYE_CLOSED;

            case 30:
                return AutocaptureFeedback.RIGHT_EYE_CLOSED;

            case 31:
                return AutocaptureFeedback.LEFT_EYE_OBSTRUCTED;

            case 32:
                return AutocaptureFeedback.RIGHT_EYE_OBSTRUCTED;

            case 33:
                return AutocaptureFeedback.OFF_ANGLE_GAZE;

            case 34:
                return AutocaptureFeedback.HEAVY_FRAMES;

            case 35:
                return AutocaptureFeedback.GLARE;

            case 36:
                return AutocaptureFeedback.DARK_GLASSES;

            case 37:
                return AutocaptureFeedback.TOO_YOUNG;

            case 38:
                return AutocaptureFeedback.TOO_OLD;

            case 39:
                return AutocaptureFeedback.FACIAL_SHADOWING;

            case 40:
                return AutocaptureFeedback.RED_EYE;

            case 41:
                return AutocaptureFeedback.UNNATURAL_LIGHTING_COLOR;

            case 42:
                return AutocaptureFeedback.AWARE_INTERNAL_ERROR_1;

            case 43:
                return AutocaptureFeedback.MOUTH_OBSCURED;

            default:
                return null;
        }
    }

    /**
     * Get the integer representation of this {@link AutocaptureFeedback}.
     *
     * @return the integer representation.
     */
    public int getValue() {

        // Inverse of fromValue: for every constant x, fromValue(x.getValue()) returns x, including
        // UNKNOWN through 999.
        switch (this) {

            case OFF:
                return 0;

            case COMPLIANT_IMAGE:
                return 1;

            case CAPTURE_IMAGE:
                return 2;

            case IMAGE_RESOLUTION_TOO_LOW:
                return 3;

            case NO_FACE_DETECTED:
                return 4;

            case MULTIPLE_FACES_DETECTED:
                return 5;

            case INVALID_POSE:
                return 6;

            case FACE_TOO_FAR:
                return 7;

            case FACE_TOO_CLOSE:
                return 8;

            case FACE_ON_LEFT:
                return 9;

            case FACE_ON_RIGHT:
                return 10;

            case FACE_TOO_HIGH:
                return 11;

            case FACE_TOO_LOW:
                return 12;

            case INSUFFICIENT_LIGHTING:
                return 13;

            case LIGHT_TOO_BRIGHT:
                return 14;

            case TOO_MUCH_BLUR:
                return 15;

            case GLASSES_PRESENT:
                return 16;

            case GLASSES_ABSENT:
                return 17;

            case SMILE_PRESENT:
                return 18;

            case SMILE_ABSENT:
                return 19;

            case FOREHEAD_COVERING:
                return 20;

            case BACKGROUND_TOO_CLUTTERED:
                return 21;

            case BACKGROUND_TOO_BRIGHT:
                return 22;

            case BACKGROUND_TOO_DARK:
                return 23;

            case GENDER_NOT_FEMALE:
                return 24;

            case GENDER_NOT_MALE:
                return 25;

            case RACE_NOT_WHITE:
                return 26;

            case RACE_NOT_BLACK:
                return 27;

            case RACE_NOT_ASIAN:
                return 28;

            case LEFT_EYE_CLOSED:
                return 29;

            case RIGHT_EYE_CLOSED:
                return 30;

            case LEFT_EYE_OBSTRUCTED:
                return 31;

            case RIGHT_EYE_OBSTRUCTED:
                return 32;

            case OFF_ANGLE_GAZE:
                return 33;

            case HEAVY_FRAMES:
                return 34;

            case GLARE:
                return 35;

            case DARK_GLASSES:
                return 36;

            case TOO_YOUNG:
                return 37;

            case TOO_OLD:
                return 38;

            case FACIAL_SHADOWING:
                return 39;

            case RED_EYE:
                return 40;

            case UNNATURAL_LIGHTING_COLOR:
                return 41;

            case AWARE_INTERNAL_ERROR_1:
                return 42;

            case MOUTH_OBSCURED:
                return 43;

            case UNKNOWN:
                return 999;

            // Unreachable while every constant has a case. A constant missing here would report 0,
            // and fromValue would read that back as OFF.
            default:
                return 0;
        }
    }
}
