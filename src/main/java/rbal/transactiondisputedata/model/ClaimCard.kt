/*
 * Holds one card identifier string, with a serializer generated by kotlinx.serialization.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimCard(val cardId: String)
