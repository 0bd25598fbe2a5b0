package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds no state of its own and only groups the payment text bundles. The nested class is not
 * inner, so it is built without an outer instance.
 */
class PaymentsLocalization (){

    /**
     * Every label defaults to its string resource, so a no-argument constructor gives the full
     * set. A caller can override a single label by a named argument, or through copy(), and the
     * rest stay resource-backed. The loading, error and ok entries use foreign_payment_ keys
     * instead of this screen's own key prefix, so those texts are not tied to this screen. Each
     * value is a Localizer and not a resolved String, so the actual text is only produced when the
     * Localizer is resolved.
     */
    data class ForeignPaymentLandingFirstLocalization (
            val topBarTitle: Localizer = Res(R.string.foreign_payment_landing_first_top_bar_title),
            val topSubtitle: Localizer = Res(R.string.foreign_payment_landing_first_top_subtitle),

            val debitAccount: Localizer = Res(R.string.foreign_payment_landing_first_debit_account),
            val debitAccountHint: Localizer = Res(R.string.foreign_payment_landing_first_debit_account_hint),
            val debitAccountPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_debit_account_popup_title),

            val middleSubtitle: Localizer = Res(R.string.foreign_payment_landing_first_middle_subtitle),

            val beneficiaryName: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_name),
            val beneficiaryNameHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_name_hint),

            val beneficiaryAddress: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_address),
            val beneficiaryAddressHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_address_hint),

            val beneficiaryCountry: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country),
            val beneficiaryCountryHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_hint),
            val beneficiaryCountryPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_popup_title),
            val beneficiaryCountryPopupPlaceholder: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_popup_placeholder),

            val beneficiaryAccountNumber: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number),
            val beneficiaryAccountNumberHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number_hint),
            val beneficiaryAccountNumberError: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number_error),

            val beneficiarySwiftCode: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_swift_code),
            val beneficiarySwiftCodeHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_beneficiary_swift_code_hint),

            val beneficiaryBankName: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_name),
            val beneficiaryBankNameHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_name_hint),

            val beneficiaryBankCode: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_code),
            val beneficiaryBankCodeHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_beneficiary_bank_code_hint),


            val beneficiaryBankCountry: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country),
            val beneficiaryBankCountryHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_hint),
            val beneficiaryBankCountryPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_popup_title),
            val beneficiaryBankCountryPopupPlaceholder: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_popup_placeholder),

            val cancelButton: Localizer = Res(R.string.foreign_payment_landing_first_cancel_button),
            val continueButton: Localizer = Res(R.string.foreign_payment_landing_first_continue_button),
            val confirmButton: Localizer = Res(R.string.foreign_payment_landing_first_confirm_button),

            val loading: Localizer = Res(R.string.foreign_payment_loading),
            val error: Localizer = Res(R.string.foreign_payment_error),
            val ok: Localizer = Res(R.string.foreign_payment_ok),
    )

}
