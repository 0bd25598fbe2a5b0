/*
 * Holds one payment order as Gson reads it from JSON, mapping each capitalized key named in
 * @SerializedName onto a camel-case Kotlin property. Every property is nullable and defaults to
 * null, so a key absent from the response leaves that property null rather than failing the parse.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.model

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings and are not parsed here. The amount is a Double and the identifiers
 * are Longs. Being a data class, two instances are equal only when all twenty-three properties
 * match.
 */
data class Payment(
    @SerializedName("OrderName")
    val orderName: String? = null,
    @SerializedName("CreditAccount")
    val creditAccount: String? = null,
    @SerializedName("DebitCurrencyCode")
    val debitCurrencyCode: String? = null,
    @SerializedName("DebitAccount")
    val debitAccount: String? = null,
    @SerializedName("Amount")
    val amount: Double? = null,
    @SerializedName("TransactionID")
    val transactionId: Long? = null,
    @SerializedName("DebtorName")
    val debtorName: String? = null,
    @SerializedName("OrderContent")
    val orderContent: String? = null,
    @SerializedName("DebtorIdentityNumber")
    val debtorIdentityNumber: String? = null,
    @SerializedName("ToDate")
    val toDate: String? = null,
    @SerializedName("ProcessedDateCore")
    val processedDateCore: String? = null,
    @SerializedName("OrderType")
    val orderType: String? = null,
    @SerializedName("ReceiveDate")
    val receiveDate: String? = null,
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("State")
    val state: String? = null,
    @SerializedName("FromDate")
    val fromDate: String? = null,
    @SerializedName("ID")
    val id: Long? = null,
    @SerializedName("OrderNumberCore")
    val orderNumberCore: String? = null,
    @SerializedName("CreditorName")
    val creditorName: String? = null,
    @SerializedName("ValueDate")
    val valueDate: String? = null,
    @SerializedName("PrincipalID")
    val principalId: Long? = null,
    @SerializedName("CreditCurrencyCode")
    val creditCurrencyCode: String? = null,
    @SerializedName("IndividualID")
    val individualId: Long? = null
)
