/*
 * Bundles the text for the foreign-payment summary screen into one immutable value: the top bar,
 * the continue button, the payment detail labels and the cancel-transfer dialog's own localizer,
 * each defaulting to a string resource so callers override only the text they need.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, copy() can replace a single label while every other field keeps its resource
 * default, and equals compares field by field, so it depends on how Localizer and
 * CancelTransferDialogLocalizer define equality.
 */
data class SummaryScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_topbar_title),
    val topBarRightActionLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_topbar_right_action_label),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_button_continue),
    val paymentInfoLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_payment_info_label),
    val fromLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_from_label),
    val toLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_to_label),
    val recipientNameLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_recipient_name_label),
    val amountToBeReceived: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_amount_to_be_received),
    val amountToBeSend: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_amount_to_be_send),
    val ourFeeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_our_fee_label),
    val rateLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_rate_label),
    val dueDate: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_due_date),
    val dueDateBy: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_summary_screen_due_date_by),
    val cancelTransferDialogLocalizer: CancelTransferDialogLocalizer = CancelTransferDialogLocalizer()
)
