/*
 * Serializable holder for a single card identifier, which kotlinx.serialization encodes as its one
 * cardId field.
 */
package rbal.transactiondispute.feature.blockcard.navigation

import kotlinx.serialization.Serializable

@Serializable
data class BlockCard(
    val cardId: String
)
