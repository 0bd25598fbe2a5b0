/*
 * Serializable navigation route holding the claim status text and an optional claim id.
 */
package rbal.transactiondispute.feature.cantdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class CantSubmitDispute(
    val status: String,
    val claimId: String? = null,
)
