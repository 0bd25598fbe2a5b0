package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * Texts for the default error dialog. Each field defaults to a string resource, so callers replace
 * only what they need.
 */
data class ErrorDialogLocalization(

    /**
     * Title for the default error dialog
     */
    val dialogTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_title),

    /**
     * Message for the default error dialog
     */
    val dialogCaption: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_caption),

    /**
     * Dismiss button for the default error dialog
     */
    val dialogDismiss: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_dismiss_button),
)
