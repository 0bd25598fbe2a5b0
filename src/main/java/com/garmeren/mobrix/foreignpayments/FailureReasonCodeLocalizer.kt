/*
 * Bundles the display text for transfer failure reasons into one immutable value, with one
 * Localizer per reason, each defaulting to Localizer.Res wrapping a string resource whose name
 * carries the mobrix_foreignpayments_transfer_status_screen prefix. The class holds no logic and
 * does not map reason codes to fields, so whichever code reads a field decides which text appears.
 * Every parameter has a default, so a plain constructor call yields the full resource-backed set.
 * Callers replace only the texts they need, by naming those parameters or by calling copy.
 * Equality and hashing come from the data class and compare all 35 fields.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Fields are independent, so copy(insufficientFunds = x) changes that one text and keeps the other
 * 34 defaults. A new reason is safest appended as a last parameter with a default, because
 * existing calls still compile; inserting it mid-list would shift any positional arguments onto
 * the wrong reasons. Each R.string reference must exist in the module's generated resources, or
 * the build fails. unknown, reasonNotSpecified and invalidAccount are separate entries backed by
 * separate resources, so code choosing among them controls which fallback text a user sees. The
 * trailing comma lets a parameter be appended without editing the line above.
 */
data class FailureReasonCodeLocalizer(
    val accountClosed: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_account_closed),
    val accountFrozen: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_account_frozen),
    val accountBlocked: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_account_blocked),
    val accountLimitReached: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_account_limit_reached),
    val wrongAccountNumber: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_account_number),
    val wrongCardNumber: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_card_number),
    val wrongAccountDetails: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_account_details),
    val wrongAccountType: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_account_type),
    val wrongBankCode: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_bank_code),
    val wrongBranchCode: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_branch_code),
    val wrongName: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_name),
    val wrongPhoneNumber: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_phone_number),
    val wrongIdNumber: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_id_number),
    val wrongRutNumber: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_rut_number),
    val taxIdNotMatching: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_tax_id_not_matching),
    val taxIdSuspended: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_tax_id_suspended),
    val wrongReference: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_reference),
    val wrongPaymentPurpose: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_payment_purpose),
    val accountDoesNotExist: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_account_does_not_exist),
    val wrongCurrency: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_currency),
    val wrongCardType: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_wrong_card_type),
    val cannotAcceptFrom3rdParty: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_cannot_accept_from_3rd_party),
    val creditingAccountForbidden: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_crediting_account_forbidden),
    val duplicateEntry: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_duplicate_entry),
    val fundsNotExpectedReturned: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_funds_not_expected_returned),
    val mandateNotFilledIn: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_mandate_not_filled_in),
    val businessPaymentsForbidden: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_business_payments_forbidden),
    val senderRequestedToCancel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_sender_requested_to_cancel),
    val requestForInformationExpired: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_request_for_information_expired),
    val returnRequestedByRecipient: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_return_requested_by_recipient),
    val externalIdentifierDetailsHaveChanged: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_external_identifier_details_have_changed),
    val reasonNotSpecified: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_reason_not_specified),
    val insufficientFunds: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_insufficient_funds),
    val invalidAccount: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_invalid_account),
    val unknown: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_transfer_status_screen_unknown),
)
