/*
 * Holds an optional card identifier as a string, null by default.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

data class Card(
    val cardId: String? = null
)
