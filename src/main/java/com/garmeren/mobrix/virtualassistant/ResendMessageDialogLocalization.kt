package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

/**
 * This class is a collection of [Localizer]s that are used to dynamically display texts for elements
 * rendered in the resend message dialog.
 */
data class ResendMessageDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_resend_message_dialog_title),
    val caption: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_resend_message_dialog_caption),
    val iconContentDescription: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_resend_message_dialog_icon_content_description),
    val tryAgainButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_resend_message_dialog_try_again_button_title),
    val closeButtonTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_resend_message_dialog_close_button_title)
)
