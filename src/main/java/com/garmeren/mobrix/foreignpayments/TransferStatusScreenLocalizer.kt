/*
 * Gathers the text for the foreign-payments transfer status screen into one immutable holder. This
 * covers the top bar, transfer detail labels, segment tabs, the status timeline and the actions.
 * Each entry defaults to a string resource wrapped in Localizer.Res, and failure-reason text goes
 * to a nested FailureReasonCodeLocalizer.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * All 28 parameters have defaults, so a bare constructor call gives the full resource-backed set.
 * Callers can replace single entries by named argument or through the generated copy. A default
 * expression runs again on each construction that omits its argument, so every instance built
 * without failureReasonCodeLocalizer gets its own new FailureReasonCodeLocalizer. Parameter order
 * fixes positional construction and the generated componentN functions. Inserting an entry
 * anywhere but at the end would therefore shift the meaning of existing positional arguments and
 * destructuring declarations.
 */
data class TransferStatusScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_topbar_title),
    val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_topbar_left_action_content_description),
    val transferInfoLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_transfer_info_label),
    val amountSentLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_amount_sent_label),
    val amountReceivedLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_amount_received_label),
    val ourFeeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_our_fee_label),
    val rateLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_rate_label),
    val fromLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_from_label),
    val toLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_to_label),
    val bankCodeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_bank_code_label),
    val beneficiaryNameLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_beneficiary_name_label),
    val updatesSegmentTabTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_updates_segment_tab_title),
    val detailsSegmentTabTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_details_segment_tab_title),
    val transferTimelineInfo: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_transfer_timeline_info),
    val incomingPaymentWaitingTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_incoming_payment_waiting_transfer_status),
    val incomingPaymentInitiatedTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_incoming_payment_initiated_transfer_status),
    val processingTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_processing_transfer_status),
    val fundsConvertedTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_funds_converted_transfer_status),
    val outgoingPaymentSentTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_outgoing_payment_sent_transfer_status),
    val chargedBackTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_charged_back_transfer_status),
    val cancelledTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_cancelled_transfer_status),
    val fundsRefundedTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_funds_refunded_transfer_status),
    val bouncedBackTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_bounced_back_transfer_status),
    val unknownTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_unknown_transfer_status),
    val showTransferReceiptLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_show_transfer_receipt_label),
    val repeatThisTransfer: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_repeat_this_transfer),
    val pendingRefundTransferStatus: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_pending_refund),
    val failureReasonCodeLocalizer: FailureReasonCodeLocalizer = FailureReasonCodeLocalizer(),
)
