package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Container for all localizers (labels, placeholders, button texts) of the foreign payments start screen.
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_topbar_title
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_topbar_left_action_content_description
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_title
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_destination_country_label
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_destination_country_placeholder
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_transaction_currency_label
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_transaction_currency_placeholder
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_recipient_gets_label
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_loading_label
 * @see com.garmeren.mobrix.foreignpayments.R.string.mobrix_foreignpayments_start_screen_button_continue
 */
data class StartScreenLocalizer (
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_topbar_title),
    val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_topbar_left_action_content_description),
    val title: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_title),
    val destinationCountryLabel: Localizer.Res = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_destination_country_label),
    val destinationCountryPlaceholder: Localizer.Res = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_destination_country_placeholder),
    val transactionCurrencyLabel: Localizer.Res = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_transaction_currency_label),
    val transactionCurrencyPlaceholder: Localizer.Res = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_transaction_currency_placeholder),
    val recipientGetsLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_recipient_gets_label),
    val loadingLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_loading_label),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_start_screen_button_continue),
)
