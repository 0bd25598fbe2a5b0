/*
 * Collects every user-facing text of the form for creating a standing order between the customer's
 * own accounts into one value object, so a screen can take its wording as a single parameter
 * instead of reading resources itself. Each property holds a Localizer.Res built from an R.string
 * id of the app module, and turning that id into text is left to whoever consumes the Localizer.
 * The properties follow the form from top to bottom: the top bar and its leave-confirmation
 * dialog, the order name, the debit and credit accounts with the exchange rate, the amount
 * section, the schedule with period, start and end days and recurrence, the additional payment
 * details, and finally the action and date-picker buttons.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Every parameter has a default, so a plain no-argument constructor call yields the complete
 * standard wording, and a caller changes one text without touching the rest, either by passing a
 * named argument such as btnReview = another Localizer or by calling the data-class copy(btnReview
 * = ...), while the other entries keep their defaults. Default arguments are evaluated again on
 * each constructor call, so each instance builds its own Localizer.Res objects. The dialog entries
 * and topBarClose point at resources named for a summary dialog and a second screen, and the date
 * buttons use a shorter resource prefix, so editing those strings also changes every other place
 * that uses the same resources.
 */
data class StandingOrderBetweenCustomerAccountsLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_title),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_standingorders_screen2_topbar_close_content_description),
    val dialogCancel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_cancel),
    val dialogLeave: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_leave),
    val dialogTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_title),
    val dialogMessage: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_message),
    val orderDetailSubheaderTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_subheader_title),
    val orderNameLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_label),
    val orderNamePlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_placeholder),
    val orderNameEditContentDescription: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_edit_content_description),
    val debitAccountLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_debit_account_label),
    val debitAccountPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_debit_account_placeholder),
    val creditAccountLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_label),
    val creditAccountPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_placeholder),
    val exchangeRateLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_exchange_rate_label),
    val exchangeRatePlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_exchhange_rate_placeholder),
    val amountSubheaderTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_amount_subheader_title),
    val scheduleSubheaderTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_subheader_title),
    val schedulePeriodLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_label),
    val schedulePeriodPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_placeholder),
    val scheduleStartPaymentDayLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_label),
    val scheduleStartPaymentDayPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_placeholder),
    val startPaymentDayCalendarContentDescription: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_calendar_content_description),
    val scheduleEndPaymentDayLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_label),
    val scheduleEndPaymentDayPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_placeholder),
    val endPaymentDayCalendarContentDescription: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_calendar_content_description),
    val scheduleRecurrenceLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_label),
    val scheduleRecurrenceLabelPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_placeholder),
    val recurrenceEditContentDescription: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_edit_content_description),
    val additionalInfoSubheaderTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_additional_info_subheader_title),
    val paymentDetailsPlaceholder: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_placeholder),
    val paymentDetailsLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_label),
    val recurrenceHelperLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_recurrence_helper_label),
    val btnCancel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_btn_cancel),
    val btnReview: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_accounts_btn_review),
    val btnDateCancel: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_date_cancel),
    val btnDateConfirm: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_date_confirm),
)
