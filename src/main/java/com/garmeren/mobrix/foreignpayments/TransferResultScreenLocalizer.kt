/*
 * Groups the texts of the transfer result screen into one value. Each property defaults to a
 * Localizer.Res that wraps a string resource id. Success and failure each get their own icon
 * description, heading and caption.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class it can be built with no arguments to get the default texts. Single entries can
 * be swapped through named arguments or copy, while the rest keep their resource defaults.
 */
data class TransferResultScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_topbar_title),
    val resultSuccessIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_result_success_icon_content_description),
    val resultFailureIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_result_failure_icon_content_description),
    val transferSuccessResultHeadingLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_transfer_success_result_heading_label),
    val transferFailureResultHeadingLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_transfer_failure_result_heading_label),
    val transferSuccessResultCaptionLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_transfer_success_result_caption_label),
    val transferFailureResultCaptionLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_transfer_failure_result_caption_label),
    val completeButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_complete_button_label),
    val transferStatusButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_transfer_status_button_label),
    val goToDashboard: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_result_screen_go_to_dashboard)
)
