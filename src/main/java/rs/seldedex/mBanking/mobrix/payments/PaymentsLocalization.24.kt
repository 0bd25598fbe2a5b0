package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds no state of its own and only groups the localization types of the payments screens. Every
 * field of WithinBankPaymentSummaryLocalization has a default string resource, so a no-argument
 * instance gives the full set of texts. Because it is a data class, a caller can replace a single
 * text with copy(...) or a named argument and keep the rest. Equality compares all fields.
 */
class PaymentsLocalization {
    // Localization texts used by the within-bank payment summary screen.
    data class WithinBankPaymentSummaryLocalization(
        val topBarTitle: Localizer = Res(R.string.within_bank_payment_summary_title),
        val subtitle: Localizer = Res(R.string.within_bank_payment_summary_subtitle),
        val type: Localizer = Res(R.string.within_bank_payment_summary_type),
        val typeValue: Localizer = Res(R.string.within_bank_payment_summary_type_value),
        val debitAccount: Localizer = Res(R.string.within_bank_payment_summary_debit_account),
        val beneficiaryName: Localizer = Res(R.string.within_bank_payment_summary_beneficiary_name),
        val accountNumber: Localizer = Res(R.string.within_bank_payment_summary_account_number),
        val amount: Localizer = Res(R.string.within_bank_payment_summary_amount),
        val commissionAmount: Localizer = Res(R.string.within_bank_payment_summary_commission_amount),
        val convertedAmount: Localizer = Res(R.string.within_bank_payment_summary_converted_amount),
        val exchangeRate: Localizer = Res(R.string.within_bank_payment_summary_exchange_rate),
        val details: Localizer = Res(R.string.within_bank_payment_summary_details),
        val date: Localizer = Res(R.string.within_bank_payment_summary_date),
        val popupTitle: Localizer = Res(R.string.within_bank_payment_summary_leave_title),
        val popupDescription: Localizer = Res(R.string.within_bank_payment_summary_leave_description),
        val popupCancelButton: Localizer = Res(R.string.within_bank_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Res(R.string.within_bank_payment_summary_leave_leave_button),
        val cancelButton: Localizer = Res(R.string.within_bank_payment_summary_cancel_button),
        val confirmButton: Localizer = Res(R.string.within_bank_payment_summary_confirm_button),
        val loading: Localizer = Res(R.string.within_bank_payment_loading),
        val error: Localizer = Res(R.string.within_bank_payment_error),
        val ok: Localizer = Res(R.string.within_bank_payment_ok),
    )
}
