package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Holds no state of its own and only groups the per-step text sets of the foreign payment form.
 * Neither data class has default values, so adding a field forces every place that builds one to
 * supply it. The button, loading, error and ok texts are declared on both steps, so each step
 * carries its own copies and changing one leaves the other untouched. The SHA, OUR and BEN
 * commission popup values follow the SWIFT charge options.
 */
class PaymentsLocalization {

    // Texts for the first step of the foreign payment form.
    data class ForeignPaymentLandingFirstLocalization(
            val topBarTitle: Localizer,
            val topSubtitle: Localizer,
            val debitAccount: Localizer,
            val debitAccountHint: Localizer,
            val debitAccountPopupTitle: Localizer,
            val middleSubtitle: Localizer,
            val beneficiaryName: Localizer,
            val beneficiaryNameHint: Localizer,
            val beneficiaryAddress: Localizer,
            val beneficiaryAddressHint: Localizer,
            val beneficiaryCountry: Localizer,
            val beneficiaryCountryHint: Localizer,
            val beneficiaryCountryPopupTitle: Localizer,
            val beneficiaryCountryPopupPlaceholder: Localizer,
            val beneficiaryAccountNumber: Localizer,
            val beneficiaryAccountNumberHint: Localizer,
            val beneficiaryAccountNumberError: Localizer,
            val beneficiarySwiftCode: Localizer,
            val beneficiarySwiftCodeHint: Localizer,
            val beneficiaryBankName: Localizer,
            val beneficiaryBankNameHint: Localizer,
            val beneficiaryBankCode: Localizer,
            val beneficiaryBankCodeHint: Localizer,
            val beneficiaryBankCountry: Localizer,
            val beneficiaryBankCountryHint: Localizer,
            val beneficiaryBankCountryPopupTitle: Localizer,
            val beneficiaryBankCountryPopupPlaceholder: Localizer,

            val cancelButton: Localizer,
            val continueButton: Localizer,
            val confirmButton: Localizer,
            val loading: Localizer,
            val error: Localizer,
            val ok: Localizer
    )

    // Texts for the second step of the foreign payment form.
    data class ForeignPaymentLandingSecondLocalization(
            val topBarTitle: Localizer,
            val topSubtitle: Localizer,
            val bottomSubtitle: Localizer,
            val currency: Localizer,
            val currencyHint: Localizer,
            val currencyPopupTitle: Localizer,
            val paymentDetails: Localizer,
            val paymentDetailsHint: Localizer,
            val date: Localizer,
            val dateHint: Localizer,
            val commissionType: Localizer,
            val commissionTypeHint: Localizer,
            val commissionTypePopupTitle: Localizer,
            val commissionTypeSHAPopupValue: Localizer,
            val commissionTypeOURPopupValue: Localizer,
            val commissionTypeBENPopupValue: Localizer,
            val cancelButton: Localizer,
            val continueButton: Localizer,
            val confirmButton: Localizer,
            val loading: Localizer,
            val error: Localizer,
            val ok: Localizer
    )

}
