/*
 * Holds the texts for a feedback screen, each defaulting to a packaged string resource wrapped in
 * Localizer.Res. Nested localizers for the feedback component and the system error dialog are
 * built with their own defaults.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.feedback.FeedbackUDSLocalizer
import com.garmeren.mobrix.design.util.Localizer

/**
 * Because every field has a default, one label can be replaced with a named argument or copy()
 * while the rest keep their resource texts.
 */
data class FeedbackScreenLocalizer(
    val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_title),
    val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_caption),
    val feedbackUDSLocalizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
    val inputTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_input_title),
    val inputPlaceholder: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_input_placeholder),
    val inputCounterInfoLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_input_counter_info_label),
    val didWeSolveYourIssueLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_label),
    val didWeSolveYourIssueYesLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_yes_label),
    val didWeSolveYourIssueNoLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_did_we_solve_your_issue_no_label),
    val closeButtonLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_close_button_label),
    val sendFeedbackButtonLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_feedback_screen_send_feedback_button_label),
    val systemErrorDialogLocalization: SystemErrorDialogLocalization = SystemErrorDialogLocalization()
)
