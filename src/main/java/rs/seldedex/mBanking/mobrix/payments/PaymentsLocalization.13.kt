package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Every field has a default that wraps a string resource id in Localizer.Res, so
 * PaymentsLocalization() with no arguments gives the full set of summary screen texts. Because
 * both levels are data classes with defaults, a caller can replace single texts through named
 * arguments or copy() and keep the rest. Adding a new text needs a default here, or existing
 * no-argument constructions stop compiling.
 */
data class PaymentsLocalization(
    val internalPaymentSummary: InternalPaymentSummaryLocalization = InternalPaymentSummaryLocalization()
) {

    // Localized texts of the internal payment summary screen.
    data class InternalPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.internal_payment_summary_title),

        val subtitle: Localizer = Localizer.Res(R.string.internal_payment_summary_subtitle),

        val type: Localizer = Localizer.Res(R.string.internal_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.internal_payment_summary_type_value),

        val debitAccount: Localizer = Localizer.Res(R.string.internal_payment_summary_debit_account),

        val creditAccount: Localizer = Localizer.Res(R.string.internal_payment_summary_credit_account),

        val amount: Localizer = Localizer.Res(R.string.internal_payment_summary_amount),

        val commissionAmount: Localizer = Localizer.Res(R.string.internal_payment_summary_commission_amount),
        val convertedAmount: Localizer = Localizer.Res(R.string.internal_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.internal_payment_summary_exchange_rate),

        val details: Localizer = Localizer.Res(R.string.internal_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.internal_payment_summary_date),

        val popupTitle: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_title),
        val popupDescription: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_description),
        val popupCancelButton: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_leave_button),

        val cancelButton: Localizer = Localizer.Res(R.string.internal_payment_summary_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.internal_payment_summary_confirm_button),

        val loading: Localizer = Localizer.Res(R.string.internal_payment_loading),
        val error: Localizer = Localizer.Res(R.string.internal_payment_error),
        val ok: Localizer = Localizer.Res(R.string.internal_payment_ok)
    )
}
