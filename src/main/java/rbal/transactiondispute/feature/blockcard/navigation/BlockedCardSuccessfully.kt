/*
 * Internal serializable value carrying a card identifier, visible only within this module.
 */
package rbal.transactiondispute.feature.blockcard.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class BlockedCardSuccessfully(val cardId: String)
