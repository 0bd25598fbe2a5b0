package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Localization holders for the payment screens.
 */
class PaymentsLocalization {

    /**
     * As a data class, two instances are equal when all 25 Localizer fields are equal by their own
     * equals, and copy() can swap single labels. Adding a field changes the constructor, so every
     * construction site must pass it.
     */
    data class DomesticPaymentSummaryLocalization(
        val topBarTitle: Localizer,
        val subtitle: Localizer,
        val type: Localizer,
        val typeValue: Localizer,
        val debitAccount: Localizer,
        val beneficiaryName: Localizer,
        val accountNumber: Localizer,
        val amount: Localizer,
        val commissionAmount: Localizer,
        val convertedAmount: Localizer,
        val exchangeRate: Localizer,
        val details: Localizer,
        val date: Localizer,
        val urgentPayment: Localizer,
        val urgentPaymentYes: Localizer,
        val urgentPaymentNo: Localizer,
        val popupTitle: Localizer,
        val popupDescription: Localizer,
        val popupCancelButton: Localizer,
        val popupLeaveButton: Localizer,
        val cancelButton: Localizer,
        val confirmButton: Localizer,
        val loading: Localizer,
        val error: Localizer,
        val ok: Localizer,
    )

    /**
     * Unlike the summary holder, this is a plain class: two instances built from identical
     * Localizers are never equal, and there is no copy(). Any change must rebuild the whole
     * holder.
     */
    class ForeignPaymentLandingFirstLocalization(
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
        val ok: Localizer,
    )
}
