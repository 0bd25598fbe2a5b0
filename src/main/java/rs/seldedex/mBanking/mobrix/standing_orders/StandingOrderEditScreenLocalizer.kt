/*
 * Gathers every piece of text for a standing-order edit screen: the top bar, a four-part dialog,
 * field labels and placeholders, content descriptions for icons, action buttons and date-picker
 * buttons. Each entry defaults to a Localizer.Res that wraps a string resource id rather than
 * holding finished text. A no-argument instance therefore gives the standard texts, and a caller
 * can replace single entries without restating the rest. The class only carries values, so screen
 * code reads the properties it needs.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Every parameter has a default, so StandingOrderEditScreenLocalizer() is valid, and a named
 * argument such as btnReview = another Localizer changes only that entry. Being a data class,
 * copy(topBarTitle = x) on an existing instance keeps all other entries as they were. Many
 * defaults point to resource ids with the new_order_between_customer_accounts prefix, not an
 * edit_order one. Editing the text of such a resource changes it wherever else that id is used. To
 * give this screen its own wording, point the default here at a separate resource instead.
 */
data class StandingOrderEditScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_edit_order_title,
    ),
    val topBarClose: Localizer = Localizer.Res(
        R.string.morbix_standingorders_screen2_topbar_close_content_description,
    ),
    val dialogCancel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_dialog_cancel,
    ),
    val dialogLeave: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_dialog_leave,
    ),
    val dialogTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_dialog_title,
    ),
    val dialogMessage: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_dialog_message,
    ),
    val orderDetailSubheaderTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_subheader_title,
    ),
    val orderNameLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_edit_order_order_name_label,
    ),
    val orderNamePlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_placeholder,
    ),
    val orderNameEditContentDescription: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_order_name_edit_content_description,
    ),
    val debitAccountLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_edit_order_debit_account_label,
    ),
    val debitAccountPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_debit_account_placeholder,
    ),
    val creditAccountLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_label,
    ),
    val creditAccountPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_credit_account_placeholder,
    ),
    val exchangeRateLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_exchange_rate_label,
    ),
    val exchangeRatePlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_exchhange_rate_placeholder,
    ),
    val amountSubheaderTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_amount_subheader_title,
    ),
    val scheduleSubheaderTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_subheader_title,
    ),
    val schedulePeriodLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_label,
    ),
    val schedulePeriodPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_period_placeholder,
    ),
    val scheduleStartPaymentDayLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_label,
    ),
    val scheduleStartPaymentDayPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_placeholder,
    ),
    val startPaymentDayCalendarContentDescription: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_start_payment_day_calendar_content_description,
    ),
    val scheduleEndPaymentDayLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_label,
    ),
    val scheduleEndPaymentDayPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_placeholder,
    ),
    val endPaymentDayCalendarContentDescription: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_end_payment_day_calendar_content_description,
    ),
    val scheduleRecurrenceLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_label,
    ),
    val scheduleRecurrenceLabelPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_placeholder,
    ),
    val recurrenceEditContentDescription: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_schedule_recurrence_edit_content_description,
    ),
    val additionalInfoSubheaderTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_additional_info_subheader_title,
    ),
    val paymentDetailsPlaceholder: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_placeholder,
    ),
    val paymentDetailsLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_payment_details_label,
    ),
    val recurrenceHelperLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_recurrence_helper_label,
    ),
    val btnCancel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_btn_cancel,
    ),
    val btnReview: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_btn_review,
    ),
    val btnDateCancel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_date_cancel,
    ),
    val btnDateConfirm: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_date_confirm,
    ),
)
