/*
 * Holds a single Long claim identifier, serializable through kotlinx.serialization's generated
 * serializer.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimCompletedResponse(val claimId: Long)
