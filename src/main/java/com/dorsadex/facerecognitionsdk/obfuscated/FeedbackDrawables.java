/*
 * Maps each quality state reported during face capture to the drawable that illustrates it,
 * loading the image through the given context's resources. One static lookup covers four groups of
 * feedback: face size, face position, lighting and shakiness. Any state without a matching case
 * yields null, so callers must handle a missing drawable.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorsadex.facerecognitionsdk.R;

/**
 * A facility class to retrieve the drawables representing the Feedback.
 */
class FeedbackDrawables {

    /**
     * Returns the drawable that illustrates a quality state.
     * @param context The context used to load the resources.
     * @param qualityState The quality result to display.
     * @return The drawable associated to the quality state, or null if there is none.
     */
    static Drawable getFeedbackDrawable(Context context, QualityState qualityState) {
        // Switching on a null state throws NullPointerException before any case is tried, so a
        // non-null state is a precondition.
        switch (qualityState) {
            //Face Size
            case FACE_OK:
                // Each case loads its resource on demand through the context's Resources. Nothing
                // is cached here, so every call performs a new resource lookup.
                return context.getResources().getDrawable(R.drawable.face_ok);
            case FACE_TOO_FAR:
                return context.getResources().getDrawable(R.drawable.face_too_far);
            case FACE_TOO_CLOSE:
                return context.getResources().getDrawable(R.drawable.face_too_close);
            case FACE_NOT_DETECTED:
                return context.getResources().getDrawable(R.drawable.face_not_detected);
            case FACE_NOT_DETECTED_UNKNOWN:
                return context.getResources().getDrawable(R.drawable.face_not_detected_unknown);
                //Face position
            case POSITION_OK:
                // The position group also holds the height and head-yaw states, so all framing
                // feedback resolves through this one block of cases.
                return context.getResources().getDrawable(R.drawable.position_ok);
            case POSITION_KO:
                return context.getResources().getDrawable(R.drawable.position_ko);
            case POSITION_NOT_CENTERED_BOTTOM:
                return context.getResources().getDrawable(R.drawable.position_not_centered_bottom);
            case POSITION_NOT_CENTERED_LEFT:
                return context.getResources().getDrawable(R.drawable.position_not_centered_right);
            case POSITION_NOT_CENTERED_RIGHT:
                return context.getResources().getDrawable(R.drawable.position_not_centered_left);
            case POSITION_NOT_CENTERED_TOP:
                return context.getResources().getDrawable(R.drawable.position_not_centered_top);
            case POSITION_TOO_HIGH:
                return context.getResources().getDrawable(R.drawable.position_too_high);
            case POSITION_TOO_LOW:
                return context.getResources().getDrawable(R.drawable.position_too_low);
            case POSITION_YAW_TOO_LEFT:
                return context.getResources().getDrawable(R.drawable.position_yaw_too_left);
            case POSITION_YAW_TOO_RIGHT:
                return context.getResources().getDrawable(R.drawable.position_yaw_too_right);
            //Face Lighting
            case LIGHTNING_OK:
                // Lighting states form their own group. A caller that shows one image per group
                // can pick the lighting image independently of size and position.
                return context.getResources().getDrawable(R.drawable.lighting_ok);
            case LIGHTNING_NOT_UNIFORM:
                return context.getResources().getDrawable(R.drawable.lighting_not_uniform);
            case LIGHTNING_TOO_BRIGHT:
                return context.getResources().getDrawable(R.drawable.lighting_too_bright);
            case LIGHTNING_TOO_DARK:
                return context.getResources().getDrawable(R.drawable.lighting_too_dark);
            //Shakiness
            case SHAKY_OK:
                return context.getResources().getDrawable(R.drawable.shaky_ok);
            case TOO_SHAKY:
                return context.getResources().getDrawable(R.drawable.too_shaky);
            // A state not listed above falls through to here and gets null rather than an
            // exception. Any state added to QualityState later shows no image until a case is
            // added for it.
            default:
                return null;
        }
    }
}
