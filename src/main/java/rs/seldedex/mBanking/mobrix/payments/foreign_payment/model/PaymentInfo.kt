package rs.seldedex.mBanking.mobrix.payments.foreign_payment.model

import java.io.Serializable

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount

/**
 * Domain model representing foreign payment information.
 * 
 * This class holds the data entered for a foreign payment,
 * including the debit account, beneficiary information, bank details, and payment specifics.
 * 
 * @property selectedDebitAccount Account to debit from
 * @property beneficiaryName Full name of the beneficiary
 * @property beneficiaryAddress Address of the beneficiary
 * @property beneficiaryCountry Country code of beneficiary
 * @property beneficiaryCountryName Country name of beneficiary
 * @property beneficiaryAccountNumber Target account number to receive funds
 * @property beneficiarySwiftCode SWIFT/BIC code of beneficiary's bank
 * @property beneficiaryBankName Name of beneficiary's bank
 * @property beneficiaryBankCode Code of beneficiary's bank
 * @property beneficiaryBankCountry Country code of beneficiary's bank
 * @property beneficiaryBankCountryName Country name of beneficiary's bank
 * @property amount Transfer amount
 * @property amountCurrency Currency of the transfer amount
 * @property convertedAmount Amount after currency conversion
 * @property convertedAmountCurrency Currency of converted amount
 * @property exchangeRate Applied exchange rate
 * @property paymentDetails Description or reference for the payment
 * @property date Transaction date
 * @property selectedCommissionType Type of commission charged
 * @property selectedTransferPurpose Purpose category of transfer
 * @property selectedTransactionCode Transaction classification code
 * @property attachment Optional attachment reference
 * @property intermediaryBankSwift SWIFT code of intermediary bank
 * @property intermediaryBankName Name of intermediary bank
 */
data class PaymentInfo(
    var selectedDebitAccount: AuthorizedDebitAccount,
    var beneficiaryName: String,
    var beneficiaryAddress: String,
    var beneficiaryCountry: String,
    var beneficiaryCountryName: String,
    var beneficiaryAccountNumber: String,
    var beneficiarySwiftCode: String,
    var beneficiaryBankName: String,
    var beneficiaryBankCode: String,
    var beneficiaryBankCountry: String,
    var beneficiaryBankCountryName: String,
    var amount: String?,
    var amountCurrency: String?,
    var convertedAmount: String?,
    var convertedAmountCurrency: String?,
    var exchangeRate: String?,
    var paymentDetails: String?,
    var date: String?,
    var selectedCommissionType: String?,
    var selectedTransferPurpose: String?,
    var selectedTransactionCode: String?,
    var attachment: String?,
    var intermediaryBankSwift: String?,
    var intermediaryBankName: String?
) : Serializable
