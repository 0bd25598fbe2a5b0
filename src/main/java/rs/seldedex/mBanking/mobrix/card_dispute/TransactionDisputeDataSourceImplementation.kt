/*
 * Implements the card dispute data source. Each suspend method builds a JSON body, sends it as a
 * POST through a newly built network client with 60-second connect, read and write timeouts, and
 * maps the reply to a Success or Error result. No client or connection state is shared between
 * calls, because createNetworkClient runs once per request. Card blocking wraps an XML document,
 * built from the signed-in retail user and the card id, inside JSON and checks the raw text reply.
 * Claim submission puts the attachments and the selected transactions into the body as JSON-array
 * strings.
 */
package rs.seldedex.mBanking.mobrix.card_dispute

import StringLookup.StringLookup
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONArray
import org.json.JSONObject
import rbal.transactiondisputedata.data.TransactionDisputeBlockCardResult
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.data.TransactionDisputeSubmitClaimResult
import rbal.transactiondisputedata.data.TransactionDisputeTransactionListResult
import rbal.transactiondisputedata.model.Attachment
import rbal.transactiondisputedata.model.CardDetails
import rbal.transactiondisputedata.model.SelectedTransactionForClaim
import rbal.transactiondisputedata.model.SubmitClaimRequest
import rbal.transactiondisputedata.model.Transaction
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.mobrix.card_dispute.model.CardDetailsResponse
import rs.seldedex.mBanking.mobrix.card_dispute.model.ClaimSubmitResponse
import rs.seldedex.mBanking.mobrix.card_dispute.model.TransactionResponse
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper
import ypncmcas.t

/**
 * Implementation of TransactionDisputeDataSource that uses the mobrix network client for network communication
 */
class TransactionDisputeDataSourceImplementation : TransactionDisputeDataSource {

    /**
     * Every failure, whether network, parsing or mapping, becomes an Error with code 0. Only
     * coroutine cancellation is rethrown to the caller.
     */
    override suspend fun getCardDetails(transactionId: String): TransactionDisputeCardDetailsResult = try {
        // The request body carries only the transaction id under a single key.
        val cardDetails = JSONObject().apply {
            put(t.a(20807), transactionId)
        }

        // The type token lets Gson deserialise the generic reply into CardDetailsResponse. A
        // connection, HTTP or parsing failure throws here and is turned into an Error by the catch
        // below.
        val cardDetailsResponse: CardDetailsResponse = createNetworkClient().executeRequest(
            typeToken = object : TypeToken<CardDetailsResponse>() {},
            request = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(20808),
                method = HttpMethod.POST,
                body = cardDetails.toString(),
                timeout = NetworkTimeout(connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000),
            )
        )

        // Any exception thrown while reading the card or its fields also lands in the catch below
        // and becomes an Error result.
        val returnedCard = cardDetailsResponse.cardData

        val returnedCardId = returnedCard.cardId
        val returnedCardNumber = returnedCard.cardNumber
        val returnedCardStatus = returnedCard.status
        // Both validity dates are passed on as their toString() text, so their format is whatever
        // that type produces.
        val returnedValidFrom = returnedCard.validFrom.toString()
        val returnedValidThru = returnedCard.validTo.toString()
        val returnedCardClient = returnedCard.clientName
        // For a floating-point limit, toInt() drops the fraction toward zero: 1500.75 becomes
        // 1500.
        val returnedCardLimit = returnedCard.limit.toInt()

        val cardDetailsResult = CardDetails(
            cardId = returnedCardId,
            cardNumber = returnedCardNumber,
            status = returnedCardStatus,
            clientName = returnedCardClient,
            validTo = returnedValidThru,
            validFrom = returnedValidFrom,
            limit = returnedCardLimit,
        )

        // Cards in any of these states cannot be blocked
        val enabled = when (returnedCardStatus) {
            // Status values are matched by exact string equality. Any status not listed, including
            // one with different letter case or an unknown value, falls to else and enables the
            // block card screen.
            t.a(20815), t.a(20814), t.a(20813), t.a(20812), t.a(20811), t.a(20810), t.a(20809) -> false
            else -> true
        }

        TransactionDisputeCardDetailsResult.Success(
            cardDetails = cardDetailsResult,
            shouldShowBlockCardScreen = enabled,
        )

    } catch (t: Throwable) {
        // Rethrowing cancellation keeps structured concurrency intact. Swallowing it would turn a
        // cancelled coroutine into an ordinary Error result, and the caller would carry on as if
        // still active.
        if (t is CancellationException) throw t
        // Code 0 does not tell failure kinds apart. The message is null when the throwable carries
        // none.
        TransactionDisputeCardDetailsResult.Error(0, message = t.message)
    }

    override suspend fun blockCard(cardId: String): TransactionDisputeBlockCardResult = try {
        val cardretainRequest = JSONObject().apply {
            // The XML document is stored as a plain string value. JSONObject escapes its quotes
            // and slashes when the body is serialised.
            put(t.a(20802), createXmlData(cardId))
        }

        // The raw response is read as text instead of being deserialised. string() consumes the
        // body, so it can be read only once. When there is no body, a fixed fallback text is used
        // instead.
        val cardRetainResponseString = createNetworkClient()
            .executeRequestRaw<Response<ResponseBody>>(
                request = NetworkRequest(
                    endpoint = Constants.WEB_SERVICE_PATH + t.a(20803),
                    method = HttpMethod.POST,
                    body = cardretainRequest.toString(),
                    timeout = NetworkTimeout(connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000),
                )
            )
            .body()
            ?.string()
            ?: t.a(20804)

        // Success requires the whole reply text to equal one fixed value. Any other text is passed
        // back as the Error message.
        if (cardRetainResponseString == t.a(20805)) {
            TransactionDisputeBlockCardResult.Success()
        } else {
            TransactionDisputeBlockCardResult.Error(0, message = cardRetainResponseString)
        }

    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        TransactionDisputeBlockCardResult.Error(0, message = t.message)
    }

    override suspend fun getTransactions(
        cardId: String,
        dateFrom: String?,
        dateTo: String?,
        amountFrom: Int?,
        amountTo: Int?
    ): TransactionDisputeTransactionListResult {
        // One formatter parses the caller's date strings and the other formats the dates sent in
        // the request, so the input and wire formats can differ.
        val dateFormat = DateTimeFormatter.ofPattern(t.a(20817))
        val dateFormatIsdate = DateTimeFormatter.ofPattern(t.a(20818))
        return try {
            val transactionListRequest = JSONObject()
            val dateRange = JSONObject()

            // A missing dateFrom defaults to three months before today and a missing dateTo to
            // today. minusMonths clamps to the last valid day when the day does not exist in the
            // target month.
            val from = dateFrom?.let {
                // A string that does not match the parsing pattern makes LocalDate.parse throw
                // DateTimeParseException, which the catch below returns as an Error.
                LocalDate.parse(it, dateFormatIsdate)
            } ?: LocalDate.now().minusMonths(3)
            val to = dateTo?.let {
                LocalDate.parse(it, dateFormatIsdate)
            } ?: LocalDate.now()

            dateRange.put(t.a(20819), from.format(dateFormat))
            dateRange.put(t.a(20820), to.format(dateFormat))

            transactionListRequest.put(t.a(20821), cardId)
            transactionListRequest.put(t.a(20822), t.a(20823))
            // JSONObject.NULL writes an explicit JSON null. A plain null would remove the key
            // instead.
            transactionListRequest.put(t.a(20824), JSONObject.NULL)
            transactionListRequest.put(t.a(20825), dateRange)

            // The reply is a list of lists. flatten concatenates the inner lists in order, so [[a,
            // b], [c]] becomes [a, b, c] before mapping.
            val returnedTransactionsListResponse: List<List<TransactionResponse>> = createNetworkClient().executeRequest(
                typeToken = object : TypeToken<List<List<TransactionResponse>>>() {},
                request = NetworkRequest(
                    endpoint = Constants.WEB_SERVICE_PATH + t.a(20826),
                    method = HttpMethod.POST,
                    body = transactionListRequest.toString(),
                    timeout = NetworkTimeout(connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000),
                )
            )

            TransactionDisputeTransactionListResult.Success(
                transactions = mapToTransactions(returnedTransactionsListResponse.flatten())
            )
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            TransactionDisputeTransactionListResult.Error(0, message = t.message)
        }
    }

    override suspend fun submitClaim(submitClaimRequest: SubmitClaimRequest): TransactionDisputeSubmitClaimResult = try {
        val submitClaimRequestJSON = JSONObject().apply {
            val submitClaimRequestData = JSONObject().apply {
                // The identity number comes from the signed-in user held by Helper, not from the
                // request. Helper.retailUser must therefore be set before a claim is submitted.
                put(t.a(20828), Helper.retailUser.socialIdentityNumber)
                put(t.a(20829), submitClaimRequest.channel)
                put(t.a(20830), submitClaimRequest.email)
                // The timestamp is the current instant formatted in UTC.
                put(t.a(20831), getCurrentTimestamp())
                put(t.a(20832), submitClaimRequest.claimReason)
                // Attachments, like transactions below, are embedded as JSON-encoded strings, not
                // as nested arrays. The server receives them as string fields.
                put(t.a(20833), mapAttachmentsToJsonArray(submitClaimRequest.attachments).toString())
                put(t.a(20834), submitClaimRequest.claimDetails.transactionClaim.claimType)
                put(t.a(20835), mapTransactionsToJsonArray(submitClaimRequest.claimDetails.transactionClaim.transactions).toString())
                put(t.a(20836), submitClaimRequest.claimDetails.transactionClaim.card.cardId)
            }
            // All claim fields are nested under one wrapper key in the outer object.
            put(t.a(20837), submitClaimRequestData)
        }

        val claimSubmitResponse = createNetworkClient()
            .executeRequest(
                typeToken = object : TypeToken<ClaimSubmitResponse>() {},
                request = NetworkRequest(
                    endpoint = Constants.WEB_SERVICE_PATH + t.a(20838),
                    method = HttpMethod.POST,
                    body = submitClaimRequestJSON.toString(),
                    timeout = NetworkTimeout(connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000),
                )
            )

        // Safe calls send a missing value, data or claimId to the Error branch instead of
        // throwing.
        val claimId = claimSubmitResponse.value?.data?.claimId
        if (claimId != null) {
            // If claimId is text that is not a whole number, toLong throws, and the catch returns
            // an Error with that exception's message.
            TransactionDisputeSubmitClaimResult.Success(
                claimId = claimId.toLong()
            )
        } else {
            TransactionDisputeSubmitClaimResult.Error(
                0,
                message = claimSubmitResponse.errorResponse?.reasons?.get(0)?.message ?: t.a(20839)
            )
        }

    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        TransactionDisputeSubmitClaimResult.Error(0, message = t.message)
    }
}


/**
 * Produces one Transaction per response in the same order. A null id, currency or disputable flag
 * is replaced by the same lookup string. Both transactionDesc and merchantName take
 * cardHolderName, and both date and valueDate take valueDate.
 */
fun mapToTransactions(responses: List<TransactionResponse>): List<Transaction> {
    return responses.map {
        Transaction(
            transactionId = it.transactionId ?: StringLookup.lookup(71363),
            // positive debit amount wins, otherwise the credit amount is used
            amount = if ((it.debitAmount ?: 0.0) > 0) it.debitAmount ?: 0.0 else it.creditAmount
                ?: 0.0,
            currency = it.transactionCurrencyCode ?: StringLookup.lookup(71363),
            transactionDesc = it.cardHolderName,
            valueDate = it.valueDate,
            postingDate = it.processedDate,
            disputable = it.disputable ?: StringLookup.lookup(71363),
            maskedPan = it.cardNumber,
            merchantName = it.cardHolderName,
            date = it.valueDate,
            type = it.cardType
        )
    }
}
/**
 * Builds a fresh config, OkHttp provider, executor, error mapper and Gson on every call, with
 * logging set to NONE. The interceptors are handed to the provider in the listed order.
 */
private fun createNetworkClient(): NetworkClient {
    val networkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        hostUrl = StringLookup.lookup(71331),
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
 * Assembles the XML by wrapping each escaped value between fixed opening and closing pieces. The
 * card id is written into two separate elements, and two fixed pieces carry no user value. Every
 * user field is read from Helper.retailUser, so that user must be set.
 */
private fun createXmlData(cardId: String): String {
    val sb = StringBuffer(StringLookup.lookup(71332))
    sb.append(StringBuilder(StringLookup.lookup(71333)).append(escapeXml(Helper.retailUser.getFirstName())).append(StringLookup.lookup(71334)).toString())
        .append(
            StringBuilder(StringLookup.lookup(71335)).append(escapeXml(Helper.retailUser.getLastName())).append(StringLookup.lookup(71336)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71337)).append(escapeXml(Helper.retailUser.getBirthDate())).append(StringLookup.lookup(71338)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71339)).append(escapeXml(Helper.retailUser.getAddress())).append(StringLookup.lookup(71340)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71341)).append(escapeXml(Helper.retailUser.getPhoneNumber())).append(StringLookup.lookup(71342)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71343)).append(escapeXml(cardId))
                .append(StringLookup.lookup(71344)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71345)).append(escapeXml(cardId))
                .append(StringLookup.lookup(71346)).toString()
        )
        .append(
            StringBuilder(StringLookup.lookup(71347)).append(escapeXml(Helper.retailUser.getSocialIdentityNumber())).append(StringLookup.lookup(71348)).toString()
        )
        .append(StringLookup.lookup(71349))
        .append(
            StringBuilder(StringLookup.lookup(71350)).append(escapeXml(Helper.retailUser.sessionID)).append(StringLookup.lookup(71351)).toString()
        )
        .append(StringLookup.lookup(71352))
    return sb.toString()
}
/**
 * Ampersands are replaced first so entities added by later replacements are not escaped again.
 * Done last, "<" would become "&amp;lt;" instead of "&lt;". A null value becomes the text "null".
 */
private fun escapeXml(value: Any?): String = value.toString()
    .replace("&", "&amp;")
    .replace("<", "&lt;")
    .replace(">", "&gt;")
    .replace("\"", "&quot;")
    .replace("'", "&apos;")

private fun getCurrentTimestamp(): String {
    // withZone is needed because an Instant has no calendar fields of its own. Without a zone,
    // formatting a pattern with date or time fields throws UnsupportedTemporalTypeException.
    val formatter = DateTimeFormatter.ofPattern(StringLookup.lookup(71354)).withZone(ZoneOffset.UTC)
    return formatter.format(Instant.now())
}
/**
 * Each selected transaction becomes one object, kept in order, whose third field is always an
 * explicit JSON null. An empty list yields [].
 */
fun mapTransactionsToJsonArray(items: List<SelectedTransactionForClaim>): JSONArray {
    val jsonArray = JSONArray()
    for (item in items) {
        val jsonObject = JSONObject().apply {
            put(StringLookup.lookup(71365), item.transactionId)
            put(StringLookup.lookup(71366), item.issueType)
            put(StringLookup.lookup(71367), JSONObject.NULL)
        }
        jsonArray.put(jsonObject)
    }
    return jsonArray
}
/**
 * Each attachment becomes one object with five fields, kept in order. The file content goes
 * inline, so the claim body grows with attachment size. An empty list yields [].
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
