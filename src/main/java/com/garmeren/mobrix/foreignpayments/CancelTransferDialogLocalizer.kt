/*
 * Holds the localized texts for the dialog that asks whether to cancel a transfer: its icon
 * description, title, message and two button labels, each defaulting to a string resource.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Each of the five properties defaults to a Localizer.Res over its own string resource. As a data
 * class, copy() can replace one text while the rest keep their defaults.
 */
data class CancelTransferDialogLocalizer(
    val iconContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_cancel_transfer_dialog_icon_content_description,
    ),
    val title: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_cancel_transfer_dialog_title,
    ),
    val message: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_cancel_transfer_dialog_message,
    ),
    val closeButtonLabel: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_cancel_transfer_dialog_close_button_label,
    ),
    val cancelButtonLabel: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_cancel_transfer_dialog_cancel_button_label,
    ),
)
