package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

import ypncmcas.t

/**
 * Groups the localization bundles for payment screens and holds no state of its own.
 */
class PaymentsLocalization {

    /**
     * The internal constructor limits construction to this module. Every field is private, and
     * only hashCode and toString below read them.
     */
    class DomesticPaymentLandingLocalization internal constructor(
        private val topBarTitle: Localizer,
        private val topSubtitle: Localizer,
        private val debitAccount: Localizer,
        private val debitAccountHint: Localizer,
        private val debitAccountPopupTitle: Localizer,
        private val beneficiaryName: Localizer,
        private val beneficiaryNameHint: Localizer,
        private val beneficiaryAccountNumber: Localizer,
        private val beneficiaryAccountNumberHint: Localizer,
        private val beneficiaryAccountNumberError: Localizer,
        private val beneficiaryBankName: Localizer,
        private val beneficiaryBankNameHint: Localizer,
        private val middleSubtitle: Localizer,
        private val bottomSubtitle: Localizer,
        private val paymentDetails: Localizer,
        private val paymentDetailsHint: Localizer,
        private val date: Localizer,
        private val dateHint: Localizer,
        private val urgentPayment: Localizer,
        private val urgentPaymentPopupTitle: Localizer,
        private val urgentPaymentPopupDescription: Localizer,
        private val urgentPaymentPopupOkButton: Localizer,
        private val cancelButton: Localizer,
        private val reviewButton: Localizer,
        private val confirmButton: Localizer,
        private val loading: Localizer,
        private val error: Localizer,
        private val ok: Localizer
    ) {

        /**
         * Folds the fields in declaration order with multiplier 31, so reordering or inserting a
         * field changes every hash value. Int overflow wraps silently rather than failing. For
         * example, two fields hashing to 1 and 2 give 31 * 1 + 2 = 33.
         */
        override fun hashCode(): Int {
            var result = topBarTitle.hashCode()
            result = 31 * result + topSubtitle.hashCode()
            result = 31 * result + debitAccount.hashCode()
            result = 31 * result + debitAccountHint.hashCode()
            result = 31 * result + debitAccountPopupTitle.hashCode()
            result = 31 * result + beneficiaryName.hashCode()
            result = 31 * result + beneficiaryNameHint.hashCode()
            result = 31 * result + beneficiaryAccountNumber.hashCode()
            result = 31 * result + beneficiaryAccountNumberHint.hashCode()
            result = 31 * result + beneficiaryAccountNumberError.hashCode()
            result = 31 * result + beneficiaryBankName.hashCode()
            result = 31 * result + beneficiaryBankNameHint.hashCode()
            result = 31 * result + middleSubtitle.hashCode()
            result = 31 * result + bottomSubtitle.hashCode()
            result = 31 * result + paymentDetails.hashCode()
            result = 31 * result + paymentDetailsHint.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + dateHint.hashCode()
            result = 31 * result + urgentPayment.hashCode()
            result = 31 * result + urgentPaymentPopupTitle.hashCode()
            result = 31 * result + urgentPaymentPopupDescription.hashCode()
            result = 31 * result + urgentPaymentPopupOkButton.hashCode()
            result = 31 * result + cancelButton.hashCode()
            result = 31 * result + reviewButton.hashCode()
            result = 31 * result + confirmButton.hashCode()
            result = 31 * result + loading.hashCode()
            result = 31 * result + error.hashCode()
            result = 31 * result + ok.hashCode()
            return result
        }

        /**
         * Each field is preceded by its own t.a label, with keys running consecutively from 23975
         * to 24003. That makes 29 labels for 28 fields, the last closing the string, so adding a
         * field also needs a new key between its neighbours.
         */
        override fun toString(): String {
            return StringBuilder(t.a(23975)).append(topBarTitle).append(t.a(23976)).append(topSubtitle)
                .append(t.a(23977)).append(debitAccount).append(t.a(23978)).append(debitAccountHint)
                .append(t.a(23979)).append(debitAccountPopupTitle).append(t.a(23980)).append(beneficiaryName)
                .append(t.a(23981)).append(beneficiaryNameHint).append(t.a(23982)).append(beneficiaryAccountNumber)
                .append(t.a(23983)).append(beneficiaryAccountNumberHint).append(t.a(23984))
                .append(beneficiaryAccountNumberError).append(t.a(23985)).append(beneficiaryBankName)
                .append(t.a(23986)).append(beneficiaryBankNameHint).append(t.a(23987)).append(middleSubtitle)
                .append(t.a(23988)).append(bottomSubtitle).append(t.a(23989)).append(paymentDetails)
                .append(t.a(23990)).append(paymentDetailsHint).append(t.a(23991)).append(date).append(t.a(23992))
                .append(dateHint).append(t.a(23993)).append(urgentPayment).append(t.a(23994))
                .append(urgentPaymentPopupTitle).append(t.a(23995)).append(urgentPaymentPopupDescription)
                .append(t.a(23996)).append(urgentPaymentPopupOkButton).append(t.a(23997)).append(cancelButton)
                .append(t.a(23998)).append(reviewButton).append(t.a(23999)).append(confirmButton).append(t.a(24000))
                .append(loading).append(t.a(24001)).append(error).append(t.a(24002)).append(ok).append(t.a(24003))
                .toString()
        }
    }

    /**
     * Every property defaults to a resource-backed Localizer, so a no-argument call yields the
     * full set of 25 texts. Callers can replace single entries by name or through copy. As a data
     * class, its equals, hashCode and toString cover all 25 properties. The last three use the
     * shared domestic_payment_loading, domestic_payment_error and domestic_payment_ok strings
     * rather than summary-specific ones.
     */
    data class DomesticPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_title),
        val subtitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_subtitle),
        val type: Localizer = Localizer.Res(R.string.domestic_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.domestic_payment_summary_type_value),
        val debitAccount: Localizer = Localizer.Res(R.string.domestic_payment_summary_debit_account),
        val beneficiaryName: Localizer = Localizer.Res(R.string.domestic_payment_summary_beneficiary_name),
        val accountNumber: Localizer = Localizer.Res(R.string.domestic_payment_summary_account_number),
        val amount: Localizer = Localizer.Res(R.string.domestic_payment_summary_amount),
        val commissionAmount: Localizer = Localizer.Res(R.string.domestic_payment_summary_commission_amount),
        val convertedAmount: Localizer = Localizer.Res(R.string.domestic_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.domestic_payment_summary_exchange_rate),
        val details: Localizer = Localizer.Res(R.string.domestic_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.domestic_payment_summary_date),
        val urgentPayment: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment),
        val urgentPaymentYes: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment_yes),
        val urgentPaymentNo: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment_no),
        val popupTitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_title),
        val popupDescription: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_description),
        val popupCancelButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_leave_button),
        val cancelButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.domestic_payment_loading),
        val error: Localizer = Localizer.Res(R.string.domestic_payment_error),
        val ok: Localizer = Localizer.Res(R.string.domestic_payment_ok),
    )
}
