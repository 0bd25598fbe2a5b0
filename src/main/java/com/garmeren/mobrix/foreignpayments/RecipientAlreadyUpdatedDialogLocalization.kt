/*
 * Holds a title, a message and a button label as Localizer values, each defaulting to its own
 * Localizer.Res string resource.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Constructing with no arguments gives the default resource texts, and equality compares all three
 * Localizer values.
 */
data class RecipientAlreadyUpdatedDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_updated_dialog_title),
    val message: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_updated_dialog_message),
    val understandButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_recipient_already_updated_dialog_understand_button_label)
)
