/*
 * Serializable card record with ID, number, status, holder name and validity dates kept as
 * strings; limit may be omitted and then defaults to null.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class CardDetails(
    val cardId: Long,
    val cardNumber: String,
    val status: String,
    val clientName: String,
    val validTo: String,
    val validFrom: String,
    val limit: Int? = null
)
