package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Localización estática de strings dentro del módulo
 */
data class RouteScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_topbar_title),
    val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_topbar_left_action_content_description),
    val bottomSheetLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_bottom_sheet_left_action_content_description),
    val changeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_change_label),
    val fromAccountTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_from_account_title),
    val fromAccountChangeAction: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_from_account_change_action),
    val youSendTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_you_send_title),
    val infoActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_info_action_content_description),
    val recipientGetsTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_recipient_gets_title),
    val feeIncludedLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_fee_included_label),
    val estimatedTransactionTimeLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_estimated_transaction_time_label),
    val estimatedTransactionTimeCaption: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_estimated_transaction_time_caption),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_button_continue),
    val feesBottomSheetLocalizer: FeesBottomSheetLocalizer = FeesBottomSheetLocalizer(),
    val manageAccountBottomSheetLocalizer: ManageAccountBottomSheetLocalizer = ManageAccountBottomSheetLocalizer(),
    val insufficientFundsErrorMessage: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_route_screen_insufficient_funds_error_message),
)
