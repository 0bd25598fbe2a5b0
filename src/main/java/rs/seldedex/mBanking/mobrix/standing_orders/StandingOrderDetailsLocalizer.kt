/*
 * Gathers the display text for the standing order details screen into one immutable value: the
 * buttons, the delete confirmation dialog, the top bar, loading and success messages, summary
 * field labels, and the names of schedule periods and order types. Each property defaults to a
 * Localizer.Res built from a string resource id, so a caller passes only the texts it wants to
 * change. The class holds no mutable state and has no logic; it only pairs property names with
 * resource ids.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Being a data class, it gets copy(), so copy(amountLabel = Localizer.Res(...)) keeps the other
 * twenty-six defaults unchanged, and equals() compares every field, so two instances with the same
 * texts are equal. Several properties use summary resources under other names: interval takes the
 * summary period label, frequency the recurrence label, beneficiaryAccountLabel the credit account
 * label, and orderDetailSubheaderTitle the subheader of the new order between customer accounts
 * flow.
 */
data class StandingOrderDetailsLocalizer(
    val buttonDeleteStandingOrder: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_btn_delete_order),
    val buttonEditStandingOrder: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_btn_edit_order),
    val dialogDeleteStandingOrderTitle: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_dialog_delete_order_title),
    val dialogDeleteStandingOrderMessage: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_dialog_delete_order_message),
    val dialogDeleteStandingOrderBtnCancel: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_dialog_delete_order_btn_cancel),
    val dialogDeleteStandingOrderBtnDeleteOrder: Localizer = Localizer.Res(R.string.mobrix_standingorders_details_dialog_delete_order_btn_delete),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_standingorders_screen2_topbar_close_content_description),
    val deleteSuccessMessage: Localizer = Localizer.Res(R.string.morbix_standingorders_delete_success_message),
    val loadingTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_loading_title),
    val loadingMessage: Localizer = Localizer.Res(R.string.morbix_standingorders_loading_message),
    val orderDetailSubheaderTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_between_customer_accounts_subheader_title
    ),
    val frequencyHeader: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_frequency_header),
    val orderTypeLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_order_type_label),
    val orderNameLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_order_name_label),
    val debitAccountLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_debit_account_label),
    val beneficiaryAccountLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_credit_account_label),
    val amountLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_amount_label),
    val startPaymentDayLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_start_payment_day_label),
    val endPaymentDayLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_end_payment_day_label),
    val interval: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_period_label),
    val frequency: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_recurrence_label),
    val schedulePeriodMonthly: Localizer = Localizer.Res(R.string.mobrix_standingorders_monthly_period),
    val schedulePeriodWeekly: Localizer = Localizer.Res(R.string.mobrix_standingorders_weekly_period),
    val schedulePeriodDaily: Localizer = Localizer.Res(R.string.mobrix_standingorders_daily_period),
    val betweenAccountsLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_between_accounts_label),
    val intrabankLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_intrabank_label),
    val domesticLabel: Localizer = Localizer.Res(R.string.morbix_standingorders_domestic_label)
)
