package com.garmeren.mobrix.design.feedback

/**
 * Holder class for to give the  feedback data easyier and in well defined procedure
 */
data class FeedbackData(
    val rating: RatingState = RatingState(),
    val style: FeedbackStyle = FeedbackStyle.STARS,
    val enabled: Boolean = true,
    val localizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
)
