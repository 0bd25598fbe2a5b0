package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

// Holder of the localized texts for the payment screens.
class PaymentsLocalization {

    /**
     * Every property has a default, so DomesticPaymentLandingLocalization() with no arguments
     * gives the full set of landing-screen texts from string resources, and a caller can replace a
     * single text with a named argument or copy() while keeping the rest. As a data class, two
     * instances are equal only when every Localizer is equal, so an override also changes
     * equality. The loading, error and ok entries point to domestic_payment_* keys rather than
     * domestic_payment_landing_* keys, so renaming the landing keys leaves those three untouched.
     */
    data class DomesticPaymentLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_top_subtitle),
        val debitAccount: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account),
        val debitAccountHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account_hint),
        val debitAccountPopupTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account_popup_title),
        val beneficiaryName: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_name),
        val beneficiaryNameHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_name_hint),
        val beneficiaryAccountNumber: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number),
        val beneficiaryAccountNumberHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number_hint),
        val beneficiaryAccountNumberError: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number_error),
        val beneficiaryBankName: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_bank_name),
        val beneficiaryBankNameHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_bank_name_hint),
        val middleSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_middle_subtitle),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_bottom_subtitle),
        val paymentDetails: Localizer = Localizer.Res(R.string.domestic_payment_landing_payment_details),
        val paymentDetailsHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_payment_details_hint),
        val date: Localizer = Localizer.Res(R.string.domestic_payment_landing_date),
        val dateHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_date_hint),
        val urgentPayment: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment),
        val urgentPaymentPopupTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_title),
        val urgentPaymentPopupDescription: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_description),
        val urgentPaymentPopupOkButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_ok_button),
        val cancelButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_cancel_button),
        val reviewButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_review_button),
        val confirmButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.domestic_payment_loading),
        val error: Localizer = Localizer.Res(R.string.domestic_payment_error),
        val ok: Localizer = Localizer.Res(R.string.domestic_payment_ok),
    )
}
