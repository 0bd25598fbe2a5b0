/*
 * Groups the labels for a fee breakdown sheet. Each field defaults to a Localizer wrapping an
 * Android string resource, so constructing it with no arguments gives the standard wording.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Single labels can be overridden with named arguments or copy(), and equals and hashCode compare
 * all eight fields.
 */
data class FeesBottomSheetLocalizer(
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_title),
    val youSendLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_you_send_label),
    val estimatedDebitCardFeeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_estimated_debit_card_fee_label),
    val ourFeeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_our_fee_label),
    val totalFeesLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_total_fees_label),
    val totalAmountWeWillConvertLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_total_amount_we_will_convert_label),
    val guaranteedRateLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_guaranteed_rate_label),
    val recipientGetsLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_fees_bottom_sheet_recipient_gets_label),
)
