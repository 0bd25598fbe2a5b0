/*
 * Supplies the feedback dialog's title, caption and not-now button text, each defaulting to a
 * string resource.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.feedback.FeedbackUDSLocalizer
import com.garmeren.mobrix.design.util.Localizer

/**
 * Every parameter has a default, so a no-argument call yields the full set, including a default
 * FeedbackUDSLocalizer.
 */
data class FeedbackDialogLocalizer(
  val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_dialog_title),
  val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_dialog_caption),
  val notNowButtonLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_dialog_not_now_button_label),
  val feedbackUDSLocalizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
)
