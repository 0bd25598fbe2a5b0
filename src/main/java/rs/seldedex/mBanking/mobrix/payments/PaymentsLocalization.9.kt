package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds no state of its own and serves only to group the localization data classes of the payments
 * screens. Every property of ForeignPaymentSummaryLocalization has a default, so calling it with
 * no arguments yields the full set of resource-backed texts. Callers can replace single entries
 * with named arguments or copy() and keep the rest. The popup* texts come from the
 * foreign_payment_summary_leave_* resources and belong to the leave dialog. cancelButton and
 * confirmButton come from separate resources, so renaming one set does not change the other.
 * loading, error and ok use the foreign_payment_* resources rather than the summary ones, so other
 * foreign payment texts can share them.
 */
class PaymentsLocalization {

    // Localized texts of the foreign payment summary screen.
    data class ForeignPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.foreign_payment_summary_title),
        val subtitle: Localizer = Localizer.Res(R.string.foreign_payment_summary_subtitle),
        val type: Localizer = Localizer.Res(R.string.foreign_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.foreign_payment_summary_type_value),
        val debitAccount: Localizer = Localizer.Res(R.string.foreign_payment_summary_debit_account),
        val beneficiaryName: Localizer = Localizer.Res(R.string.foreign_payment_summary_beneficiary_name),
        val beneficiaryAddress: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_address),
        val beneficiaryCountry: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_country),
        val beneficiaryAccountNumber: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_account_number),
        val beneficiarySwiftCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_swift_code),
        val beneficiaryBankName: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_name),
        val beneficiaryBankCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_code),
        val beneficiaryBankCountry: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_country),
        val amount: Localizer = Localizer.Res(R.string.foreign_payment_summary_amount),
        val commissionAmount: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_commission_amount),
        val convertedAmount: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.foreign_payment_summary_exchange_rate),
        val details: Localizer = Localizer.Res(R.string.foreign_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.foreign_payment_summary_date),
        val commissionType: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_commission_type),
        val transferPurpose: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_transfer_purpose),
        val transactionCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_transaction_code),
        val intermediaryBankSwift: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_intermediary_bank_swift),
        val intermediaryBankName: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_intermediary_bank_name),
        val popupTitle: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_title),
        val popupDescription: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_description),
        val popupCancelButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_leave_button),
        val cancelButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_cancel_button),
        val confirmButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.foreign_payment_loading),
        val error: Localizer = Localizer.Res(R.string.foreign_payment_error),
        val ok: Localizer = Localizer.Res(R.string.foreign_payment_ok)
    )
}
