package com.dorsadex.facerecognitionsdk.obfuscated;

/**
 * Different type of feedback given the user will fall into this category
 *
 */
public enum FeedbackCategory {

    HEAD_POSITION,
    LIGHTING,
    BLUR,
    DEVICE_POSITION,
    UNKNOWN;

    /**
     * Returns the FeedbackCategory corresponding to the instance of QualityState given
     *
     * @param state QualityState of which the category is needed
     * @return Mapped FeedbackCategory
     */
    public static FeedbackCategory categoryOf(QualityState state) {
        FeedbackCategory output;

        // A null state throws NullPointerException, because an enum switch dereferences its value.
        switch (state) {
            case FACE_OK:
            case FACE_NOT_DETECTED:
            case FACE_TOO_CLOSE:
            case FACE_TOO_FAR:
            case FACE_NOT_DETECTED_UNKNOWN:
            case POSITION_NOT_CENTERED_TOP:
            case POSITION_NOT_CENTERED_BOTTOM:
            case POSITION_NOT_CENTERED_LEFT:
            case POSITION_NOT_CENTERED_RIGHT:
            case POSITION_KO:
                // Each OK state shares the category of its failure states. FACE_OK is head
                // position, while POSITION_OK is device position.
                output = HEAD_POSITION;
                break;
            case POSITION_TOO_HIGH:
            case POSITION_TOO_LOW:
            case POSITION_YAW_TOO_LEFT:
            case POSITION_YAW_TOO_RIGHT:
            case POSITION_OK:
                output = DEVICE_POSITION;
                break;
            case LIGHTNING_NOT_UNIFORM:
            case LIGHTNING_TOO_DARK:
            case LIGHTNING_TOO_BRIGHT:
            case LIGHTNING_OK:
                output = LIGHTING;
                break;
            case TOO_SHAKY:
            case SHAKY_OK:
                output = BLUR;
                break;

            // Every current QualityState constant is listed above, so UNKNOWN is returned only for
            // constants added later.
            default:
                output = UNKNOWN;
        }
        return output;
    }
}
