package rs.seldedex.mBanking.mobrix.card_dispute

import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import rbal.transactiondisputedata.data.TransactionDisputeBlockCardResult
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.data.TransactionDisputeSubmitClaimResult
import rbal.transactiondisputedata.data.TransactionDisputeTransactionListResult
import rbal.transactiondisputedata.model.CardDetails
import rbal.transactiondisputedata.model.SubmitClaimRequest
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
     * Every failure, whether network, parsing or mapping, becomes an Error with code 0, so this
     * never throws to the caller.
     */
    override suspend fun getCardDetails(transactionId: String): TransactionDisputeCardDetailsResult = try {
        val cardDetails = JSONObject().apply {
            put(t.a(20807), transactionId)
        }

        val cardDetailsResponse: CardDetailsResponse = createNetworkClient().executeRequest(
            networkRequest = NetworkRequest(
                path = Constants.WEB_SERVICE_PATH + t.a(20808),
                httpMethod = HttpMethod.POST,
                body = cardDetails.toString(),
                timeouts = NetworkTimeout(connectTimeoutMillis = 60000, readTimeoutMillis = 60000, writeTimeoutMillis = 60000),
            )
        )

        val returnedCard = cardDetailsResponse.cardData

        val returnedCardId = returnedCard.cardId
        val returnedCardNumber = returnedCard.cardNumber
        val returnedCardStatus = returnedCard.status
        val returnedValidFrom = returnedCard.validFrom.toString()
        val returnedValidThru = returnedCard.validTo.toString()
        val returnedCardClient = returnedCard.clientName
        val returnedCardLimit = returnedCard.limit.toInt()

        val cardDetailsResult = CardDetails(
            cardId = returnedCardId,
            cardNumber = returnedCardNumber,
            cardStatus = returnedCardStatus,
            cardClient = returnedCardClient,
            validThru = returnedValidThru,
            validFrom = returnedValidFrom,
            limit = returnedCardLimit,
        )

        // Cards in any of these states cannot be blocked
        val enabled = when (returnedCardStatus) {
            // Only these exact status values disable blocking. Any other status, including an
            // unrecognised one, allows it.
            t.a(20815), t.a(20814), t.a(20813), t.a(20812), t.a(20811), t.a(20810), t.a(20809) -> false
            else -> true
        }

        TransactionDisputeCardDetailsResult.Success(
            cardDetails = cardDetailsResult,
            canBlockCard = enabled,
        )

    } catch (t: Throwable) {
        // Inside this block, t names the caught Throwable, not the imported t.
        TransactionDisputeCardDetailsResult.Error(0, message = t.message)
    }

    override suspend fun blockCard(cardId: String): TransactionDisputeBlockCardResult = try {
        val cardretainRequest = JSONObject().apply {
            put(t.a(20802), createXmlData(cardId))
        }

        val cardRetainResponseString = createNetworkClient()
            .executeRequestRaw(
                networkRequest = NetworkRequest(
                    path = Constants.WEB_SERVICE_PATH + t.a(20803),
                    httpMethod = HttpMethod.POST,
                    body = cardretainRequest.toString(),
                    timeouts = NetworkTimeout(connectTimeoutMillis = 60000, readTimeoutMillis = 60000, writeTimeoutMillis = 60000),
                )
            )
            .body()
            ?.string()
            ?: t.a(20804)

        // Only an exact match of the whole body counts as success. Any other body, including the
        // fallback used when the body is missing, is returned as the error message.
        if (cardRetainResponseString == t.a(20805)) {
            TransactionDisputeBlockCardResult.Success()
        } else {
            TransactionDisputeBlockCardResult.Error(0, message = cardRetainResponseString)
        }

    } catch (t: Throwable) {
        TransactionDisputeBlockCardResult.Error(0, message = t.message)
    }

    override suspend fun getTransactions(
        cardId: String,
        dateFrom: String?,
        dateTo: String?,
        amountFrom: Int?,
        amountTo: Int?
    ): TransactionDisputeTransactionListResult {
        // Both formatters are built before the try, so a failure here is not turned into an Error
        // result. Input dates are parsed with one pattern and re-formatted with the other.
        val dateFormat = DateTimeFormatter.ofPattern(t.a(20817))
        val dateFormatIsdate = DateTimeFormatter.ofPattern(t.a(20818))
        return try {
            val transactionListRequest = JSONObject()
            val dateRange = JSONObject()

            // A missing dateFrom defaults to three months before today and a missing dateTo
            // defaults to today. For example, on 2024-05-31 with neither given, the range is
            // 2024-02-29 to 2024-05-31, because minusMonths clamps to the last valid day. A date
            // that fails to parse is turned into an Error result by the catch below.
            val from = dateFrom?.let {
                LocalDate.parse(it, dateFormatIsdate)
            } ?: LocalDate.now().minusMonths(3)
            val to = dateTo?.let {
                LocalDate.parse(it, dateFormatIsdate)
            } ?: LocalDate.now()

            dateRange.put(t.a(20819), from.format(dateFormat))
            dateRange.put(t.a(20820), to.format(dateFormat))

            transactionListRequest.put(t.a(20821), cardId)
            transactionListRequest.put(t.a(20822), t.a(20823))
            // JSONObject.NULL keeps the key in the body with a JSON null value. A plain Kotlin
            // null would drop the key.
            transactionListRequest.put(t.a(20824), JSONObject.NULL)
            transactionListRequest.put(t.a(20825), dateRange)

            val returnedTransactionsListResponse: List<List<TransactionResponse>> = createNetworkClient().executeRequest(
                networkRequest = NetworkRequest(
                    path = Constants.WEB_SERVICE_PATH + t.a(20826),
                    httpMethod = HttpMethod.POST,
                    body = transactionListRequest.toString(),
                    timeouts = NetworkTimeout(connectTimeoutMillis = 60000, readTimeoutMillis = 60000, writeTimeoutMillis = 60000),
                )
            )

            // The response is a list of lists. It is flattened in order into a single transaction
            // list.
            TransactionDisputeTransactionListResult.Success(
                transactions = returnedTransactionsListResponse
                    .flatten()
                    .mapToTransactions()
            )
        } catch (t: Throwable) {
            TransactionDisputeTransactionListResult.Error(0, message = t.message)
        }
    }

    override suspend fun submitClaim(submitClaimRequest: SubmitClaimRequest): TransactionDisputeSubmitClaimResult = try {
        val submitClaimRequestJSON = JSONObject().apply {
            val submitClaimRequestData = JSONObject().apply {
                // The identity number comes from the signed-in user in Helper, not from the
                // request.
                put(t.a(20828), Helper.retailUser.socialIdentityNumber)
                put(t.a(20829), submitClaimRequest.channel)
                put(t.a(20830), submitClaimRequest.email)
                put(t.a(20831), getCurrentTimestamp())
                put(t.a(20832), submitClaimRequest.claimReason)
                // Attachments and transactions are sent as JSON strings inside the object, not as
                // nested arrays.
                put(t.a(20833), submitClaimRequest.attachments.mapAttachmentsToJsonArray().toString())
                put(t.a(20834), submitClaimRequest.claimDetails.transactionClaim.claimType)
                put(t.a(20835), submitClaimRequest.claimDetails.transactionClaim.transactions.mapTransactionsToJsonArray().toString())
                put(t.a(20836), submitClaimRequest.claimDetails.transactionClaim.card.cardId)
            }
            put(t.a(20837), submitClaimRequestData)
        }

        val claimSubmitResponse = createNetworkClient()
            .executeRequest<ClaimSubmitResponse>(
                networkRequest = NetworkRequest(
                    path = Constants.WEB_SERVICE_PATH + t.a(20838),
                    httpMethod = HttpMethod.POST,
                    body = submitClaimRequestJSON.toString(),
                    timeouts = NetworkTimeout(connectTimeoutMillis = 60000, readTimeoutMillis = 60000, writeTimeoutMillis = 60000),
                )
            )

        val claimId = claimSubmitResponse.value?.data?.claimId
        if (claimId != null) {
            TransactionDisputeSubmitClaimResult.Success(
                claimId = claimId.toLong()
            )
        } else {
            // With no claimId, the first reason's message is used, or a fixed text if there is
            // none. An empty reasons list makes get(0) throw, and the catch below turns that into
            // an Error.
            TransactionDisputeSubmitClaimResult.Error(
                0,
                message = claimSubmitResponse.errorResponse?.reasons?.get(0)?.message ?: t.a(20839)
            )
        }

    } catch (t: Throwable) {
        TransactionDisputeSubmitClaimResult.Error(0, message = t.message)
    }
}
