/*
 * Groups a title, a message and a button label as Localizer values, each defaulting to a string
 * resource from R.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Callers can override any one text by named argument, and copy and equality cover all three
 * properties.
 */
data class RecipientAlreadyExistDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_exist_dialog_title),
    val message: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_exist_dialog_message),
    val understandButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_exist_dialog_understand_button_label)
)
