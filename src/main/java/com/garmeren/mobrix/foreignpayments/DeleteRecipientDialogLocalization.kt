/*
 * Groups the four texts of the delete-recipient confirmation dialog: title, message, and the
 * delete and cancel buttons. Each defaults to a string resource, so callers set only what differs.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, copy can replace a single label and keep the remaining defaults.
 */
data class DeleteRecipientDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_delete_recipient_dialog_title),
    val message: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_delete_recipient_dialog_message),
    val deleteButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_delete_recipient_dialog_delete_button_label),
    val cancelButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_delete_recipient_dialog_cancel_button_label),
)
