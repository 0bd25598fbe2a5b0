/*
 * Holds the texts shown on the foreign payments error screen: one close button label plus a title
 * and message pair for each of six failure kinds. Each of the thirteen values is a Localizer that
 * defaults to a Localizer.Res entry.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Every property has a default, so a caller can build this with no arguments and replace only the
 * texts it needs, either through named arguments or copy(). A title and its message are separate
 * properties, so replacing one leaves the other at its default. As a data class, its equality and
 * copy() are based on these thirteen values.
 */
data class ErrorScreenLocalizer(
    val closeButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_close_button_label),
    val somethingWentWrongTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_something_went_wrong_title),
    val somethingWentWrongMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_something_went_wrong_message),
    val transferInterruptedTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transfer_interrupted_title),
    val transferInterruptedMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transfer_interrupted_message),
    val transactionRejectedTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transaction_rejected_title),
    val transactionRejectedMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transaction_rejected_message),
    val sessionExpiredTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_session_expired_title),
    val sessionExpiredMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_session_expired_message),
    val transferCantBeCompletedTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transfer_cant_be_completed_title),
    val transferCantBeCompletedMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_transfer_cant_be_completed_message),
    val authorizationFailedTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_authorization_failed_title),
    val authorizationFailedMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_error_screen_authorization_failed_message),
)
