/*
 * Holds card details in which every field is required and none is nullable.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

data class CardData(
    val cardId: Long,
    val cardNumber: String,
    val status: String,
    val limit: Double,
    val clientName: String,
    val validTo: Int,
    val validFrom: Int
)
