/*
 * Supplies the localized labels for feedback icons: one fixed label for stars, and one of five
 * face labels chosen by a rating index.
 */
package com.garmeren.mobrix.design.feedback

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

data class FeedbackUDSLocalizer(
    val star: Localizer = Localizer.Res(R.string.ui_feedback_rating_star),
    val angryFace: Localizer = Localizer.Res(R.string.ui_feedback_rating_angry_face),
    val sadFace: Localizer = Localizer.Res(R.string.ui_feedback_rating_sad_face),
    val neutralFace: Localizer = Localizer.Res(R.string.ui_feedback_rating_neutral_face),
    val happyFace: Localizer = Localizer.Res(R.string.ui_feedback_rating_happy_face),
    val excitedFace: Localizer = Localizer.Res(R.string.ui_feedback_rating_excited_face),
) {
    fun getStarLocalizer(): Localizer {
        return star
    }

    /**
     * Indexes 1 to 5 map in order from the angry face to the excited face; any other index, such
     * as 0 or 6, falls back to the neutral face.
     */
    fun getSmiley(index: Int): Localizer {
        return when (index) {
            1 -> angryFace
            2 -> sadFace
            3 -> neutralFace
            4 -> happyFace
            5 -> excitedFace
            else -> neutralFace
        }
    }
}
