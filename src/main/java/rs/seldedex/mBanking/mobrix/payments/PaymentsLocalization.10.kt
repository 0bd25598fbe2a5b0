package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

// Nested localization holders for the foreign payment summary and the internal payment landing screens.
class PaymentsLocalization {

    /**
     * Every label is a required, non-null parameter with no default, so all must be supplied.
     * Adding or reordering a field breaks each constructor call, and positional calls can silently
     * swap texts. The class is nested, not inner, so it needs no PaymentsLocalization instance.
     */
    data class ForeignPaymentSummaryLocalization(
        val topBarTitle: Localizer,
        val subtitle: Localizer,
        val type: Localizer,
        val typeValue: Localizer,
        val debitAccount: Localizer,
        val beneficiaryName: Localizer,
        val beneficiaryAddress: Localizer,
        val beneficiaryCountry: Localizer,
        val beneficiaryAccountNumber: Localizer,
        val beneficiarySwiftCode: Localizer,
        val beneficiaryBankName: Localizer,
        val beneficiaryBankCode: Localizer,
        val beneficiaryBankCountry: Localizer,
        val amount: Localizer,
        val commissionAmount: Localizer,
        val convertedAmount: Localizer,
        val exchangeRate: Localizer,
        val details: Localizer,
        val date: Localizer,
        val commissionType: Localizer,
        val transferPurpose: Localizer,
        val transactionCode: Localizer,
        val intermediaryBankSwift: Localizer,
        val intermediaryBankName: Localizer,
        val popupTitle: Localizer,
        val popupDescription: Localizer,
        val popupCancelButton: Localizer,
        val popupLeaveButton: Localizer,
        val cancelButton: Localizer,
        val confirmButton: Localizer,
        val loading: Localizer,
        val error: Localizer,
        val ok: Localizer
    )

    /**
     * Like the summary holder, equality and copy() cover all fields. The debit, credit and
     * exchange-rate pickers each take a hint and a popup title.
     */
    data class InternalPaymentLandingLocalization(
        val topBarTitle: Localizer,
        val topSubtitle: Localizer,
        val debitAccount: Localizer,
        val debitAccountHint: Localizer,
        val debitAccountPopupTitle: Localizer,
        val creditAccount: Localizer,
        val creditAccountHint: Localizer,
        val creditAccountPopupTitle: Localizer,
        val middleSubtitle: Localizer,
        val bottomSubtitle: Localizer,
        val exchangeRate: Localizer,
        val exchangeRateHint: Localizer,
        val exchangeRatePopupTitle: Localizer,
        val paymentDetails: Localizer,
        val paymentDetailsHint: Localizer,
        val date: Localizer,
        val dateHint: Localizer,
        val cancelButton: Localizer,
        val reviewButton: Localizer,
        val confirmButton: Localizer,
        val noDataDialogTitle: Localizer,
        val noDataDialogText: Localizer,
        val noDataDialogPositiveButton: Localizer,
        val noDataDialogNegativeButton: Localizer,
        val loading: Localizer,
        val error: Localizer,
        val ok: Localizer
    )
}
