/*
 * Holds one card transaction record as Gson reads it from JSON, with each property bound to its
 * wire key by @SerializedName, so Kotlin names can be changed freely but the annotation strings
 * must match the server's keys exactly. Every property except id is nullable, so a key that is
 * absent or JSON null simply yields null, and callers must handle that.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import com.google.gson.annotations.SerializedName

/**
 * Amounts and balances are Double, so sums and comparisons carry floating-point rounding.
 * Disputable stays a String rather than a Boolean, so any test on it is a text comparison. Dates
 * such as processedDate and valueDate arrive as unparsed strings. The id field is a non-null Int.
 */
data class TransactionResponse(
    @SerializedName("ID") val id: Int,
    @SerializedName("TransactionID") val transactionId: String?,
    @SerializedName("CardID") val cardId: String?,
    @SerializedName("OriginalCurrencyCodeNumeric") val originalCurrencyCodeNumeric: String?,
    @SerializedName("InstallmentCurrencyCode") val installmentCurrencyCode: String?,
    @SerializedName("InstallmentCount") val installmentCount: Int?,
    @SerializedName("CurrencyCodeNumeric") val currencyCodeNumeric: String?,
    @SerializedName("CurrencyCode") val currencyCode: String?,
    @SerializedName("ProcessedDate") val processedDate: String?,
    @SerializedName("fwStatus") val fwStatus: Int?,
    @SerializedName("CreditAmount") val creditAmount: Double?,
    @SerializedName("InstallmentCurrencyCodeNumeric") val installmentCurrencyCodeNumeric: String?,
    @SerializedName("fwNamespace") val fwNamespace: String?,
    @SerializedName("OriginalCurrencyAmount") val originalCurrencyAmount: Double?,
    @SerializedName("InstallmentOrderNumber") val installmentOrderNumber: String?,
    @SerializedName("CardNumber") val cardNumber: String?,
    @SerializedName("DebitAmount") val debitAmount: Double?,
    @SerializedName("PreviousBalance") val previousBalance: Double?,
    @SerializedName("Reference") val reference: String?,
    @SerializedName("TransactionCurrencyCode") val transactionCurrencyCode: String?,
    @SerializedName("OriginalCurrencyCode") val originalCurrencyCode: String?,
    @SerializedName("CurrentBalance") val currentBalance: Double?,
    @SerializedName("SupplementaryCardNumber") val supplementaryCardNumber: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("Disputable") val disputable: String?,
    @SerializedName("ValueDate") val valueDate: String?,
    @SerializedName("AmountTotal") val amountTotal: Double?,
    @SerializedName("CustomName") val customName: String?,
    @SerializedName("CardHolderName") val cardHolderName: String?,
    @SerializedName("CardType") val cardType: String?,
    @SerializedName("fwType") val fwType: String?
)
