package rs.seldedex.mBanking.mobrix.card_dispute

import com.google.gson.Gson
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import org.json.JSONArray
import org.json.JSONObject

import rbal.transactiondisputedata.model.Attachment
import rbal.transactiondisputedata.model.SelectedTransactionForClaim
import rbal.transactiondisputedata.model.Transaction

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.mobrix.card_dispute.model.TransactionResponse
import rs.seldedex.mBanking.util.Helper

import StringLookup.StringLookup

/**
 * Maps each response to one Transaction, keeping order. A missing id, currency or disputable flag
 * falls back to the same looked-up default. The card holder name also fills description.
 */
fun mapToTransactions(responses: List<TransactionResponse>): List<Transaction> {
    return responses.map {
        // For example, a null debit with a credit of 25.0 gives 25.0. A zero or negative debit
        // also falls through to the credit, and 0.0 if that is null too.
        Transaction(
            transactionId = it.transactionId ?: StringLookup.lookup(71363),
            // positive debit amount wins, otherwise the credit amount is used
            debitAmount = if ((it.debitAmount ?: 0.0) > 0) it.debitAmount ?: 0.0 else it.creditAmount
                ?: 0.0,
            transactionCurrencyCode = it.transactionCurrencyCode ?: StringLookup.lookup(71363),
            description = it.cardHolderName,
            valueDate = it.valueDate,
            bookingDate = it.processedDate,
            disputable = it.disputable ?: StringLookup.lookup(71363),
            cardNumber = it.cardNumber,
            cardHolderName = it.cardHolderName,
            transactionDate = it.valueDate,
            cardType = it.cardType
        )
    }
}
/**
 * Builds a new client on every call, with logging off and redirects followed.
 */
private fun createNetworkClient(): NetworkClient {
    val networkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        baseUrl = StringLookup.lookup(71331),
        followRedirects = true
    )

    val httpClient = OkHttpProvider(
        networkConfig,
        listOf(
            HolosNetworkInterceptor(),
            TimeoutCustomizationInterceptor()
        )
    )

    return NetworkClientImpl(
        MobrixRetrofitExecutor(httpClient, networkConfig),
        NetworkErrorMapperImpl(),
        Gson()
    )
}
/**
 * Fields go in a fixed order between looked-up fragments. cardId is written into two separate
 * fragments. User values are read from Helper.retailUser when this runs, so it must already hold
 * the signed-in user.
 */
private fun createXmlData(cardId: String): String {
    val sb = StringBuffer(StringLookup.lookup(71332))
    sb.append(StringBuilder(StringLookup.lookup(71333)).append(Helper.retailUser.getFirstName()).append(StringLookup.lookup(71334)).toString())
        .append(
            StringBuilder(StringLookup.lookup(71335)).append(Helper.retailUser.getLastName()).append(StringLookup.lookup(71336)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71337)).append(Helper.retailUser.getBirthDate()).append(StringLookup.lookup(71338)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71339)).append(Helper.retailUser.getAddress()).append(StringLookup.lookup(71340)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71341)).append(Helper.retailUser.getPhoneNumber()).append(StringLookup.lookup(71342)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71343)).append(cardId)
                .append(StringLookup.lookup(71344)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71345)).append(cardId)
                .append(StringLookup.lookup(71346)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71347)).append(Helper.retailUser.getSocialIdentityNumber()).append(StringLookup.lookup(71348)).toString()
        )
        .append(StringLookup.lookup(71349))
        .append(
            StringBuilder(StringLookup.lookup(71350)).append(Helper.retailUser.sessionID).append(StringLookup.lookup(71351)).toString()
        )
        .append(StringLookup.lookup(71352))
    return sb.toString()
}
private fun getCurrentTimestamp(): String {
    // Formats in UTC whatever the device zone is.
    val formatter = DateTimeFormatter.ofPattern(StringLookup.lookup(71354)).withZone(ZoneOffset.UTC)
    return formatter.format(Instant.now())
}
/**
 * Builds one object per selected transaction, in input order, so an empty list gives an empty
 * array.
 */
fun mapTransactionsToJsonArray(items: List<SelectedTransactionForClaim>): JSONArray {
    val jsonArray = JSONArray()
    for (item in items) {
        val jsonObject = JSONObject().apply {
            put(StringLookup.lookup(71365), item.transactionId)
            put(StringLookup.lookup(71366), item.issueType)
            // JSONObject.NULL keeps this key present with a null value, whereas a plain null would
            // remove it.
            put(StringLookup.lookup(71367), JSONObject.NULL)
        }
        jsonArray.put(jsonObject)
    }
    return jsonArray
}
/**
 * Builds one object per attachment, in input order. Any field that is null is left out of its
 * object.
 */
fun mapAttachmentsToJsonArray(items: List<Attachment>): JSONArray {
    val jsonArray = JSONArray()
    items.forEach { item ->
        val jsonObject = JSONObject().apply {
            put(StringLookup.lookup(71357), item.fileName)
            put(StringLookup.lookup(71358), item.contentType)
            put(StringLookup.lookup(71359), item.fileSize)
            put(StringLookup.lookup(71360), item.description)
            put(StringLookup.lookup(71361), item.fileContent)
        }
        jsonArray.put(jsonObject)
    }
    return jsonArray
}
