/*
 * Models one standing order as parsed by Gson, with each property bound to a JSON key through
 * @SerializedName so the Kotlin names can differ from the keys.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key absent from the JSON leaves that field
 * null; amounts and dates stay unparsed strings.
 */
data class StandingOrder(
    @SerializedName("Amount")
    val amount: String? = null,
    @SerializedName("BeneficaryAccount")
    val beneficaryAccount: String? = null,
    @SerializedName("CurrencyCode")
    val currencyCode: String? = null,
    @SerializedName("DebitAccount")
    val debitAccount: String? = null,
    @SerializedName("ID")
    val iD: Int? = null,
    @SerializedName("MaturityDate")
    val maturityDate: String? = null,
    @SerializedName("OrderNumberCore")
    val orderNumberCore: String? = null,
    @SerializedName("PaymentDetails")
    val paymentDetails: String? = null,
    @SerializedName("ReccurementFrequency")
    val reccurementFrequency: String? = null,
    @SerializedName("ReccurementInterval")
    val reccurementInterval: String? = null,
    @SerializedName("StartingDate")
    val startingDate: String? = null,
    @SerializedName("Name")
    val standingOrderName: String? = null,
    @SerializedName("Type")
    val orderType: String? = null
)
