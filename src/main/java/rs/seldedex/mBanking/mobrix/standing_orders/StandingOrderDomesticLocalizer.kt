/*
 * Gathers the texts of the domestic standing-order entry screen into one immutable value. Each
 * field is a Localizer whose default is a Localizer.Res built from a string resource id in the
 * app's R class, so an instance created with no arguments gets every default text. Callers can
 * replace single texts with named arguments or with copy() and keep the rest unchanged. The class
 * holds no mutable state and needs no calls in any order, since it only carries values for the
 * code that reads them.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Default values are evaluated each time an instance is created without that argument. The fields
 * are grouped by screen section: the top bar, a dialog with cancel and leave actions, order and
 * beneficiary details, amount, schedule, additional info, the bottom buttons and the calendar
 * buttons. Many defaults point at keys whose names belong to the between-customer-accounts,
 * intrabank or summary flows, so editing those string resources changes this screen as well.
 * Callers that pass arguments by position depend on the parameter order, so inserting a field in
 * the middle can shift their values. Appending a field with a default, or passing arguments by
 * name, avoids this.
 */
data class StandingOrderDomesticLocalizer(
    // top bar
    val topBarTitle: Localizer                                      = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_title),
    val topBarClose: Localizer                                      = Localizer.Res(R.string.morbix_standingorders_screen2_topbar_close_content_description),
    // dialog
    val dialogCancel: Localizer                                     = Localizer.Res(R.string.morbix_standingorders_summary_dialog_cancel),
    val dialogLeave: Localizer                                      = Localizer.Res(R.string.morbix_standingorders_summary_dialog_leave),
    val dialogTitle: Localizer                                      = Localizer.Res(R.string.morbix_standingorders_summary_dialog_title),
    val dialogMessage: Localizer                                    = Localizer.Res(R.string.morbix_standingorders_summary_dialog_message),
    // Name and Address Data
    val orderDetailSubheaderTitle: Localizer                        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_subheader_title),
    val orderNameLabel: Localizer                                   = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_label),
    val orderNamePlaceholder: Localizer                             = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_placeholder),
    val orderNameEditContentDescription: Localizer                  = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_edit_content_description),
    val beneficiaryNameLabel: Localizer                             = Localizer.Res(R.string.morbix_standingorders_new_order_intrabank_beneficiary_name_label),
    val beneficiaryNamePlaceholder: Localizer                       = Localizer.Res(R.string.morbix_standingorders_new_order_intrabank_beneficiary_name_placeholder),
    val beneficiaryNameEditContentDescription: Localizer            = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_edit_content_description),
    val beneficiaryAccountLabel: Localizer                          = Localizer.Res(R.string.morbix_standingorders_new_order_intrabank_beneficiary_account_label),
    val beneficiaryAccountPlaceholder: Localizer                    = Localizer.Res(R.string.morbix_standingorders_new_order_intrabank_beneficiary_account_placeholder),
    val beneficiaryBankNameLabel: Localizer                         = Localizer.Res(R.string.morbix_standingorders_new_order_domestic_beneficiary_bank_name_label),
    val beneficiaryBankNamePlaceholder: Localizer                   = Localizer.Res(R.string.morbix_standingorders_new_order_domestic_beneficiary_bank_name_placeholder),
    val beneficiaryAddressLabel: Localizer                          = Localizer.Res(R.string.morbix_standingorders_new_order_domestic_beneficiary_address_label),
    val beneficiaryAddressPlaceholder: Localizer                    = Localizer.Res(R.string.morbix_standingorders_new_order_domestic_beneficiary_address_placeholder),
    val debitAccountLabel: Localizer                                = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_debit_account_label),
    val debitAccountPlaceholder: Localizer                          = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_debit_account_placeholder),
    val creditAccountLabel: Localizer                               = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_label),
    val creditAccountPlaceholder: Localizer                         = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_placeholder),
    val exchangeRateLabel: Localizer                                = Localizer.Res(R.string.morbix_standingorders_new_order_intrabank_currency_label),
    val exchangeRatePlaceholder: Localizer                          = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_exchhange_rate_placeholder),
    // amount data
    val amountSubheaderTitle: Localizer                             = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_amount_subheader_title),
    // schedule data
    val scheduleSubheaderTitle: Localizer                           = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_subheader_title),
    val schedulePeriodLabel: Localizer                              = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_label),
    val schedulePeriodPlaceholder: Localizer                        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_placeholder),
    val scheduleStartPaymentDayLabel: Localizer                     = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_label),
    val scheduleStartPaymentDayPlaceholder: Localizer               = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_placeholder),
    val startPaymentDayCalendarContentDescription: Localizer        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_calendar_content_description),
    val scheduleEndPaymentDayLabel: Localizer                       = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_label),
    val scheduleEndPaymentDayPlaceholder: Localizer                 = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_placeholder),
    val endPaymentDayCalendarContentDescription: Localizer          = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_calendar_content_description),
    val scheduleRecurrenceLabel: Localizer                          = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_label),
    val scheduleRecurrenceLabelPlaceholder: Localizer               = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_placeholder),
    val recurrenceEditContentDescription: Localizer                 = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_edit_content_description),
    // Additional Info data
    val additionalInfoSubheaderTitle: Localizer                     = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_additional_info_subheader_title),
    val paymentDetailsPlaceholder: Localizer                        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_placeholder),
    val paymentDetailsLabel: Localizer                              = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_label),
    val recurrenceHelperLabel: Localizer                            = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_recurrence_helper_label),
    // Bottom data buttons
    val btnCancel: Localizer                                        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_btn_cancel),
    val btnReview: Localizer                                        = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_btn_review),
    // calendars buttons
    val btnDateCancel: Localizer                                    = Localizer.Res(R.string.morbix_standingorders_new_order_between_date_cancel),
    val btnDateConfirm: Localizer                                   = Localizer.Res(R.string.morbix_standingorders_new_order_between_date_confirm),
)
